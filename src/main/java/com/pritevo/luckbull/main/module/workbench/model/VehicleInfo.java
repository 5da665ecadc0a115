/*
 * Holds the reply of ApiService.getVehicleInfo for one vehicle: the status pair and a content with
 * its plate, type, owner, identification code, plate color code, status, bound driver, navigation
 * system and a base-station positioning flag. Values are stored as delivered, and codes stay raw
 * strings and ints for the screen to translate.
 */
package com.pritevo.luckbull.main.module.workbench.model;

/**
 * 车辆详情（api/vehicle/info）。
 */
public class VehicleInfo {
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
     * All fields start at Java defaults: null for Strings, 0 for ints and false for the boolean.
     */
    public static class ContentBean {
        private String id;
        private String numberPlates;
        private String type;
        private String ownerName;
        private String identificationCode;
        /**
         * 车牌颜色代码 "1"~"4"：蓝、黄、绿、黄绿
         */
        private String color;
        /**
         * Unlike color, status is an int code, and this class defines no meanings for its values.
         */
        private int status;
        /**
         * 绑定的驾驶员，未绑定时为 null
         */
        private String driverId;
        /**
         * driverId is the field documented as null when no driver is bound, so test it to decide
         * whether a driver is bound.
         */
        private String driverName;
        private int navigationSystemType;
        /**
         * The Java default is false, so an unset value reads as not using base-station
         * positioning.
         */
        private boolean baseStationPositioning;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getIdentificationCode() {
            return identificationCode;
        }

        public void setIdentificationCode(String identificationCode) {
            this.identificationCode = identificationCode;
        }

        /**
         * Returns the code string, not a color value. Compare with equals, as in
         * "2".equals(getColor()) for yellow; an int 2 will never match.
         */
        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDriverId() {
            return driverId;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public int getNavigationSystemType() {
            return navigationSystemType;
        }

        public void setNavigationSystemType(int navigationSystemType) {
            this.navigationSystemType = navigationSystemType;
        }

        public boolean isBaseStationPositioning() {
            return baseStationPositioning;
        }

        public void setBaseStationPositioning(boolean baseStationPositioning) {
            this.baseStationPositioning = baseStationPositioning;
        }
    }
}
