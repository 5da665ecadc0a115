/*
 * Holds a server reply with a result state and a nested content object whose single field is an
 * audit message count. Each field has a plain getter and setter.
 */
package com.pritevo.luckbull.main.model;

public class UnreadAuditMessages {


    /**
     * content : {"countAuditMessage":3}
     * resultStates : 0
     */

    private ContentBean content;
    private int resultStates;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public int getResultStates() {
        return resultStates;
    }

    public void setResultStates(int resultStates) {
        this.resultStates = resultStates;
    }

    /**
     * Nested content object. The outer content field stays null until setContent is called, so a
     * caller must check it before reading the count.
     */
    public static class ContentBean {
        /**
         * countAuditMessage : 3
         */

        private int countAuditMessage;

        public int getCountAuditMessage() {
            return countAuditMessage;
        }

        public void setCountAuditMessage(int countAuditMessage) {
            this.countAuditMessage = countAuditMessage;
        }
    }
}
