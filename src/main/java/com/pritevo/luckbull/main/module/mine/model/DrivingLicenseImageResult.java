/*
 * Holds the result of recognizing a driving-licence photo: the wrapper says whether the request
 * was accepted, and content says what was read from the image. The success flag inside content is
 * separate from resultStates, so a request can be accepted while recognition still fails.
 * pictureId links the uploaded image to the later licence submission, so the caller must keep it
 * from this result until that call is made.
 */
package com.pritevo.luckbull.main.module.mine.model;

/**
 * 驾驶证识别结果（api/driverLicense/recognize）。
 */
public class DrivingLicenseImageResult {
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
     * Fields read from the licence image; all are plain strings with no parsing or validation, so
     * the dates arrive in whatever format the server sends.
     */
    public static class ContentBean {
        /**
         * Recognition outcome, checked after resultStates is 0; false means the text fields may
         * not describe the image.
         */
        private boolean success;
        private String name;
        /**
         * Licence number as read from the image; it is later shown and submitted as text, never as
         * a number.
         */
        private String number;
        /**
         * 准驾车型
         */
        private String vehicleType;
        private String startDate;
        private String endDate;
        /**
         * 驾驶证照片 id，提交驾照认证时作为 frontPictureId
         */
        private String pictureId;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        /**
         * Needed for the licence submission, so a null here leaves nothing to submit as
         * frontPictureId.
         */
        public String getPictureId() {
            return pictureId;
        }

        public void setPictureId(String pictureId) {
            this.pictureId = pictureId;
        }
    }
}
