/*
 * Holds the result of recognizing the back of an identity card: the card's validity dates and the
 * id of the stored back image. The wrapper's resultStates decides whether content can be read.
 * pictureId must be kept together with the front result's pictureId, since the identity submission
 * needs both.
 */
package com.pritevo.luckbull.main.module.mine.model;

/**
 * 身份证反面识别结果（api/identity/back）：有效期与反面照片 id。
 */
public class IdentityImageReverseInfo {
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
     * Unlike the front result, this bean has no success flag, so resultStates is the only check.
     */
    public static class ContentBean {
        /**
         * 反面照片 id，提交实名认证时作为 backPictureId
         */
        private String pictureId;
        /**
         * These snake_case names differ from the other beans' camelCase; under name-based JSON
         * mapping, renaming these fields or their accessors would stop them from being filled.
         */
        private String start_date;
        private String end_date;

        public String getPictureId() {
            return pictureId;
        }

        public void setPictureId(String pictureId) {
            this.pictureId = pictureId;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }
    }
}
