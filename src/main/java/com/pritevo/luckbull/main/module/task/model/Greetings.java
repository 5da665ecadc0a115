/*
 * Holds the greeting shown to the user: the usual wrapper with resultStates and failureReason, and
 * content with the greeting text and the verified name. Display code reads content only when
 * resultStates is 0 and must allow for a null userName.
 */
package com.pritevo.luckbull.main.module.task.model;

/**
 * 问候语（api/user/greetings）。
 */
public class Greetings {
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
         * Text as the server sends it; no formatting or localization is done here.
         */
        private String greeting;
        /**
         * 实名认证通过后的姓名，否则为 null
         */
        private String userName;

        public String getGreeting() {
            return greeting;
        }

        public void setGreeting(String greeting) {
            this.greeting = greeting;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
