package com.pritevo.luckbull.main.module.task.model;

/**
 * 运单详情（api/transport/info）：运单列表条目的字段，加上回单图片 id 与回单重量。
 */
public class TransportInformation {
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
        private String id;
        private String number;
        private String companyName;
        private String loadingAddress;
        private String dischargeAddress;
        private String productName;
        /**
         * 货物重量，单位 吨
         */
        private double productWeight;
        /**
         * 运费，单位 元/吨
         */
        private double postage;
        private String createdTime;
        /**
         * 1 未发货，6 未到货（已接单），2 待回单（已提货），7 已完成（待托运方确认）；3/4/5 已完成/已撤回/已拒单
         */
        private int status;
        /**
         * 回单照片 id（api/picture 下载），运抵之前为 null
         */
        private String receiptPictureId;
        /**
         * 运抵时填写的回单重量，单位 吨
         */
        private double receiptWeight;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getLoadingAddress() {
            return loadingAddress;
        }

        public void setLoadingAddress(String loadingAddress) {
            this.loadingAddress = loadingAddress;
        }

        public String getDischargeAddress() {
            return dischargeAddress;
        }

        public void setDischargeAddress(String dischargeAddress) {
            this.dischargeAddress = dischargeAddress;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public double getProductWeight() {
            return productWeight;
        }

        public void setProductWeight(double productWeight) {
            this.productWeight = productWeight;
        }

        public double getPostage() {
            return postage;
        }

        public void setPostage(double postage) {
            this.postage = postage;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getReceiptPictureId() {
            return receiptPictureId;
        }

        public void setReceiptPictureId(String receiptPictureId) {
            this.receiptPictureId = receiptPictureId;
        }

        public double getReceiptWeight() {
            return receiptWeight;
        }

        public void setReceiptWeight(double receiptWeight) {
            this.receiptWeight = receiptWeight;
        }
    }
}
