/*
 * Response holder for one reply of the message list, nested three levels: the reply status, a
 * ContentBean with count and items, and an ItemsBean per message. MessageListViewAdapter shows
 * items directly, reading type, content and createdTime. id and read are carried but not displayed
 * there.
 */
package com.pritevo.luckbull.main.module.message.model;

import java.util.List;

/**
 * 消息列表（api/message/list），新消息在前。
 */
public class MessagesList {
    /**
     * Stays null until set; check resultStates before reading items through it.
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

    public static class ContentBean {
        private int count;
        /**
         * Can be passed straight to MessageListViewAdapter.refresh, which keeps this same list
         * instance, so later changes to it show up on the next redraw.
         */
        private List<ItemsBean> items;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {
            private String id;
            /**
             * 1~6 审核结果消息，7 车东家添加驾驶员的请求
             */
            private int type;
            private String content;
            /**
             * Kept as a string and shown exactly as held; nothing parses or formats it before
             * display.
             */
            private String createdTime;
            /**
             * A boolean property, so its getter is isRead rather than getRead.
             */
            private boolean read;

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

            public String getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public boolean isRead() {
                return read;
            }

            public void setRead(boolean read) {
                this.read = read;
            }
        }
    }
}
