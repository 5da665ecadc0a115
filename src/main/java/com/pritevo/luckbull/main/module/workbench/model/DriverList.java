/*
 * Holds one page of ApiService.getDrivers: the resultStates/failureReason status pair and a
 * content with a count and the driver rows. Each row carries an id, a name, a phone and the plate
 * of the vehicle the driver is driving. Fields are only stored, with no defaults and no
 * validation.
 */
package com.pritevo.luckbull.main.module.workbench.model;

import java.util.List;

/**
 * 车东家的驾驶员列表（api/driver/list）。
 */
public class DriverList {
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

    public static class ContentBean {
        /**
         * Stored as received and not derived from items; nothing here keeps it equal to
         * items.size().
         */
        private int count;
        /**
         * No default list is set, so this stays null unless assigned; check it before iterating.
         */
        private List<ItemsBean> items;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One driver row. Test numberPlates for both null and empty before showing the driver as
         * bound to a vehicle.
         */
        public static class ItemsBean {
            private String id;
            private String name;
            private String mobilePhone;
            /**
             * 驾驶员正在驾驶的车辆的车牌，未绑定车辆时为 null 或空
             */
            private String numberPlates;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public void setMobilePhone(String mobilePhone) {
                this.mobilePhone = mobilePhone;
            }

            public String getNumberPlates() {
                return numberPlates;
            }

            public void setNumberPlates(String numberPlates) {
                this.numberPlates = numberPlates;
            }
        }
    }
}
