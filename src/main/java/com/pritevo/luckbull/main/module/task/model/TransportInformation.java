/*
 * Holds one waybill's details from the transport info query. Its content reuses every field of a
 * list entry by extending Transports.ContentBean.ItemsBean, so the detail screen can format it the
 * same way as the list, and adds the receipt photo id and receipt weight. TaskInformationActivity
 * reads it and passes the two receipt values on to the receipt screen.
 */
package com.pritevo.luckbull.main.module.task.model;

/**
 * 运单详情（api/transport/info）：运单列表条目的字段，加上回单图片 id 与回单重量。
 */
public class TransportInformation {
    /**
     * Null whenever the query fails; TaskInformationActivity treats a null content as a failure
     * even when resultStates is 0.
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
     * 运单列表条目的字段（Transports.ContentBean.ItemsBean），加上回单照片 id 与回单重量
     */
    public static class ContentBean extends Transports.ContentBean.ItemsBean {
        /**
         * 回单照片 id（api/picture 下载），运抵之前为 null
         */
        private String receiptPictureId;
        /**
         * 运抵时填写的回单重量，单位 吨
         */
        private double receiptWeight;

        public String getReceiptPictureId() {
            return receiptPictureId;
        }

        public void setReceiptPictureId(String receiptPictureId) {
            this.receiptPictureId = receiptPictureId;
        }

        /**
         * A double that defaults to 0 when the server sends nothing, so 0 cannot tell a missing
         * value from a real zero.
         */
        public double getReceiptWeight() {
            return receiptWeight;
        }

        public void setReceiptWeight(double receiptWeight) {
            this.receiptWeight = receiptWeight;
        }
    }
}
