/*
 * Holds the parsed result of a certification request: an integer result state and failure reason,
 * plus a nested content object with a card number, real name, error code string and reason text.
 * It has only getters and setters, and nothing here checks or interprets the values.
 */
package com.pritevo.luckbull.main.module.mine.model;

public class CertificationResult {

    /**
     * Stays null until setContent is called, so callers reading card details must check it first;
     * the two ints default to 0 when never set.
     */
    private ContentBean content;
    private int failureReason;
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
     * Static nested, so it can be created without an outer instance; all four string fields
     * default to null.
     */
    public static class ContentBean {

        private String cardNo;
        private String error_code;
        private String realName;
        private String reason;

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getError_code() {
            return error_code;
        }

        public void setError_code(String error_code) {
            this.error_code = error_code;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
