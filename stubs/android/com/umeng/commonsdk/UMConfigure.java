/*
 * Stand-in of the analytics service (Umeng common SDK), which is not rebuilt here: init sends
 * nothing; it only writes one log line saying so.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * 统计 SDK 初始化入口
 */
public class UMConfigure {

    private static final String TAG = "UMConfigure";

    /**
     * 初始化：deviceType 设备类型（1 手机，2 盒子），pushSecret 推送密钥。本替身不收集、不发送任何数据
     */
    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i(TAG, "stand-in: device type " + deviceType + "; analytics are off, nothing is collected or sent");
    }
}
