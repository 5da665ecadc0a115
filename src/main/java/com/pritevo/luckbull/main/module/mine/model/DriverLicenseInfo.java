/*
 * Holds the driver-licence record returned by the licence info query: an outer wrapper with
 * resultStates, failureReason and a nullable content, where content carries the submitted licence
 * fields and their review status. Callers check resultStates first, then content for null, and
 * only then read status. The plain getters and setters let a JSON mapper fill each field by name.
 */
package com.pritevo.luckbull.main.module.mine.model;

/**
 * 驾照认证记录（api/driverLicense/info）。未认证时 content 为 null。
 */
public class DriverLicenseInfo {
    /**
     * Null when no licence has been submitted, so reading status without a null check would throw.
     */
    private ContentBean content;
    /**
     * Only meaningful when resultStates is 1.
     */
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
     * Licence fields as stored on the server; every string may be null, and startTime and endTime
     * are kept as the server's text and never parsed here.
     */
    public static class ContentBean {
        private String driverName;
        private String licenseNumber;
        private String allowType;
        private String startTime;
        private String endTime;
        /**
         * 1 认证中，2 已认证，3 认证失败
         */
        private int status;

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getLicenseNumber() {
            return licenseNumber;
        }

        public void setLicenseNumber(String licenseNumber) {
            this.licenseNumber = licenseNumber;
        }

        public String getAllowType() {
            return allowType;
        }

        public void setAllowType(String allowType) {
            this.allowType = allowType;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
