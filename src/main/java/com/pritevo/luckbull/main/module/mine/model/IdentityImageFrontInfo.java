/*
 * Holds the result of recognizing the front of an identity card: the wrapper reports whether the
 * request was accepted, and content holds the fields read from the card. The inner success flag is
 * separate from resultStates, so both must be checked before the fields are trusted. pictureId is
 * the handle for the front image and must be kept until the identity submission, where it goes
 * with the back image's id from IdentityImageReverseInfo.
 */
package com.pritevo.luckbull.main.module.mine.model;

/**
 * 身份证正面识别结果（api/identity/front）。
 */
public class IdentityImageFrontInfo {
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
     * Card-front fields; every value is a string exactly as returned, including birth, which is
     * never parsed into a date here.
     */
    public static class ContentBean {
        /**
         * False means the card was not read, even though resultStates may be 0.
         */
        private boolean success;
        private String name;
        /**
         * 身份证号码
         */
        private String num;
        /**
         * Sex, nationality, birth and address are only for display and are not needed by the
         * submission, which uses pictureId.
         */
        private String sex;
        private String nationality;
        private String birth;
        private String address;
        /**
         * 正面照片 id，提交实名认证时作为 frontPictureId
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

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getNationality() {
            return nationality;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public String getBirth() {
            return birth;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Paired with IdentityImageReverseInfo's pictureId; both ids are needed for the identity
         * submission.
         */
        public String getPictureId() {
            return pictureId;
        }

        public void setPictureId(String pictureId) {
            this.pictureId = pictureId;
        }
    }
}
