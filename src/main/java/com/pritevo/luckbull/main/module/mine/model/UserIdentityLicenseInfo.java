/*
 * Holds the user's identity-verification record from the identity info query: a wrapper with
 * resultStates and failureReason and a nullable content with the verified name, id number,
 * validity dates and review status. Callers check resultStates, then content for null, then
 * status, which moves through 1, 2 and 3.
 */
package com.pritevo.luckbull.main.module.mine.model;

/**
 * 实名认证记录（api/identity/info）。未认证时 content 为 null。
 */
public class UserIdentityLicenseInfo {
    /**
     * Null when the user has not submitted identity verification, which is a normal state and not
     * an error.
     */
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
     * Stored identity fields; strings may be null, and the two time fields stay as server text.
     */
    public static class ContentBean {
        private String name;
        /**
         * Kept as a string so leading zeros and a trailing letter survive.
         */
        private String idNumber;
        private String startTime;
        private String endTime;
        /**
         * 1 认证中，2 已认证，3 认证失败
         */
        private int status;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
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
