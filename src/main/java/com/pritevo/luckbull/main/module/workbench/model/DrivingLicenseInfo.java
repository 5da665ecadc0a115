/*
 * Holds the reply of ApiService.getDrivingLicenseInfo after a licence photo is uploaded. Success
 * is reported at two levels: resultStates says whether the server accepted the request, and
 * content.success says whether recognition worked. Both must be checked before the recognized
 * fields are read. All values are kept as plain Strings, exactly as the reply gives them.
 */
package com.pritevo.luckbull.main.module.workbench.model;

/**
 * 行驶证识别结果（api/vehicle/recognize）。字段名与识别服务的一致（带下划线）。
 */
public class DrivingLicenseInfo {
    private ContentBean content;
    /**
     * Filled only when resultStates is 1. When resultStates is 0, a failed recognition is reported
     * through content.success instead.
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
     * The recognized licence fields; every one is a String except success.
     */
    public static class ContentBean {
        /**
         * 识别是否成功；失败时其余字段为 null
         */
        private boolean success;
        /**
         * The underscore names in the fields and their accessors must stay as they are, because
         * renaming them to camelCase would stop them matching the service's keys.
         */
        private String plate_num;
        private String vehicle_type;
        private String owner;
        private String vin;
        private String model;
        private String addr;
        private String engine_num;
        private String use_character;
        /**
         * Both dates are kept as raw strings. No format is parsed or checked here, so callers
         * convert them.
         */
        private String register_date;
        private String issue_date;
        /**
         * 上传图片的 id，添加车辆时提交
         */
        private String pictureId;

        /**
         * Example: resultStates 0 with success false means the call went through but the photo was
         * not read, so plate_num and the other fields are null.
         */
        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getPlate_num() {
            return plate_num;
        }

        public void setPlate_num(String plate_num) {
            this.plate_num = plate_num;
        }

        public String getVehicle_type() {
            return vehicle_type;
        }

        public void setVehicle_type(String vehicle_type) {
            this.vehicle_type = vehicle_type;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getEngine_num() {
            return engine_num;
        }

        public void setEngine_num(String engine_num) {
            this.engine_num = engine_num;
        }

        public String getUse_character() {
            return use_character;
        }

        public void setUse_character(String use_character) {
            this.use_character = use_character;
        }

        public String getRegister_date() {
            return register_date;
        }

        public void setRegister_date(String register_date) {
            this.register_date = register_date;
        }

        public String getIssue_date() {
            return issue_date;
        }

        public void setIssue_date(String issue_date) {
            this.issue_date = issue_date;
        }

        public String getPictureId() {
            return pictureId;
        }

        public void setPictureId(String pictureId) {
            this.pictureId = pictureId;
        }
    }
}
