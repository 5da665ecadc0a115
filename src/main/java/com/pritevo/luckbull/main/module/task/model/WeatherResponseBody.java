/*
 * Holds the weather query result, nested three levels deep: content, then result, then today. Each
 * level can be null, so a reader must null-check content, result and today in turn before using
 * the description and temperature. The description also selects an icon, with "_night" added at
 * night, so any change to its strings affects which icon resource is found.
 */
package com.pritevo.luckbull.main.module.task.model;

/**
 * 天气（api/weather?city）：content.result.today 为当天的天气与温度。
 */
public class WeatherResponseBody {
    private ContentBean content;
    private int failureReason;
    /**
     * 0 成功，1 服务端拒绝（原因见 failureReason）
     */
    private int resultStates;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public int getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(int failureReason) {
        this.failureReason = failureReason;
    }

    public int getResultStates() {
        return resultStates;
    }

    public void setResultStates(int resultStates) {
        this.resultStates = resultStates;
    }

    /**
     * First level of the nesting; when it is null there is no weather to show, even if
     * resultStates is 0.
     */
    public static class ContentBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        /**
         * Middle level, holding only today's entry; there is no forecast for other days.
         */
        public static class ResultBean {
            private TodayBean today;

            public TodayBean getToday() {
                return today;
            }

            public void setToday(TodayBean today) {
                this.today = today;
            }

            /**
             * Today's weather; both values are display text and are not parsed.
             */
            public static class TodayBean {
                /**
                 * 天气描述，界面据此（夜间加 "_night"）选图标
                 */
                private String weather;
                /**
                 * A string, so any unit or range text from the server is shown as is and no
                 * arithmetic is done on it.
                 */
                private String temperature;

                public String getWeather() {
                    return weather;
                }

                public void setWeather(String weather) {
                    this.weather = weather;
                }

                public String getTemperature() {
                    return temperature;
                }

                public void setTemperature(String temperature) {
                    this.temperature = temperature;
                }
            }
        }
    }
}
