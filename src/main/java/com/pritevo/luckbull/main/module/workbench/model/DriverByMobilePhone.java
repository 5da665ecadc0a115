/*
 * Holds the reply of ApiService.driverByMobilePhone: the resultStates and failureReason status
 * pair and, in content, the id, name and phone of the driver that was found. It has only plain
 * getters and setters and no checks, so callers test resultStates, and test content for null,
 * before they use it.
 */
package com.pritevo.luckbull.main.module.workbench.model;

/**
 * 按手机号查找驾驶员（api/driver/byMobilePhone）。
 */
public class DriverByMobilePhone {
    private ContentBean content;
    /**
     * Meaningful only together with resultStates 1; this class does not interpret its codes.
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
        private String name;
        private String mobilePhone;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }
    }
}
