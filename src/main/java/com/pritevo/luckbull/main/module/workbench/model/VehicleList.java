/*
 * Holds one page of ApiService.getVehicles: the status pair and a content with a count and the
 * vehicle rows. Each row has an id, a plate, a driver name and two int codes, the certification
 * status and the navigation system, whose meanings are documented on the fields.
 */
package com.pritevo.luckbull.main.module.workbench.model;

import java.util.List;

/**
 * 车东家的车辆列表（api/vehicle/list）。
 */
public class VehicleList {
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
         * Stored as received and not computed from items; nothing here keeps the two in step.
         */
        private int count;
        /**
         * Stays null unless assigned, so check it before iterating.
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
         * Example: a row whose status is 0, the Java default when nothing is set, matches none of
         * the documented codes 1 to 3. Likewise, a navigationSystemType of 0 matches neither 1 nor
         * 2, so display code needs a fallback for both.
         */
        public static class ItemsBean {
            private String id;
            private String numberPlates;
            private String driverName;
            /**
             * 1 认证中，2 认证成功，3 认证失败
             */
            private int status;
            /**
             * 1 北斗，2 GPS
             */
            private int navigationSystemType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNumberPlates() {
                return numberPlates;
            }

            public void setNumberPlates(String numberPlates) {
                this.numberPlates = numberPlates;
            }

            public String getDriverName() {
                return driverName;
            }

            public void setDriverName(String driverName) {
                this.driverName = driverName;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getNavigationSystemType() {
                return navigationSystemType;
            }

            public void setNavigationSystemType(int navigationSystemType) {
                this.navigationSystemType = navigationSystemType;
            }
        }
    }
}
