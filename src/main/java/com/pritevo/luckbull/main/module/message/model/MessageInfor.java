/*
 * Response holder for one message's details. resultStates and failureReason describe the reply,
 * and content carries the message itself. Compared with a list item, ContentBean adds agree and
 * dataId, which a type 7 message needs in order to answer its request.
 */
package com.pritevo.luckbull.main.module.message.model;

/**
 * 消息详情（api/message/info），查看后服务端将其标为已读。
 */
public class MessageInfor {
    /**
     * Stays null until set; check resultStates before reading it.
     */
    private ContentBean content;
    /**
     * Meaningful only when resultStates is 1.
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

    public static class ContentBean {
        private String id;
        /**
         * Uses the same numbering as the message list items, 1 to 7, which also picks the title
         * text.
         */
        private int type;
        private String content;
        /**
         * 仅类型 7：1 待处理，2 已同意，3 已拒绝
         */
        private int agree;
        /**
         * 类型 7 的请求 id，同意/拒绝时作为 dataId 提交
         */
        private String dataId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getAgree() {
            return agree;
        }

        public void setAgree(int agree) {
            this.agree = agree;
        }

        public String getDataId() {
            return dataId;
        }

        public void setDataId(String dataId) {
            this.dataId = dataId;
        }
    }
}
