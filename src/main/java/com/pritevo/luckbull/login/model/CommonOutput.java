/*
 * Both fields default to 0 until set, and 0 in resultStates means success. A holder that was never
 * filled therefore looks like a successful reply.
 */
package com.pritevo.luckbull.login.model;

/**
 * 通用应答：只有结果状态和失败原因，不带数据的请求（发送验证码、接单、提货、运抵、添加车辆、
 * 驾驶员与车辆的绑定与解绑等）都用它。
 */
public class CommonOutput {

    /**
     * resultStates : 0 成功，1 服务端拒绝
     * failureReason : 拒绝的原因代码，例如添加驾驶员时 1 失败，2 已添加，3 已被别的车主添加，4 请求待确认
     */
    private int failureReason;
    private int resultStates;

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
}
