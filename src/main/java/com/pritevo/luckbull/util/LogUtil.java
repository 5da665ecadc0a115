/*
 * Forwards debug and error messages to android.util.Log under the caller's tag, turning a null
 * message into the text null first.
 */
package com.pritevo.luckbull.util;

import android.util.Log;

/**
 * 日志工具，包装 android.util.Log
 */
public class LogUtil {

    private LogUtil() {
    }

    /**
     * 调试日志
     */
    public static void d(String tag, String msg) {
        // Log rejects a null message, so null is written as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * 错误日志
     */
    public static void e(String tag, String msg) {
        // Same null handling as d, at error level.
        Log.e(tag, String.valueOf(msg));
    }
}
