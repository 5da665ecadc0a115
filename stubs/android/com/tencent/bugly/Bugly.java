/*
 * Stand-in of the crash and upgrade service (Tencent Bugly), which is not rebuilt here: init keeps
 * nothing and sends nothing; it only writes one log line saying so.
 */
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.beta.Beta;

/**
 * 崩溃上报与升级入口
 */
public class Bugly {

    private static final String TAG = "Bugly";

    /**
     * 初始化：本替身不上报任何数据
     */
    public static void init(Context context, String appId, boolean isDebug) {
        // Only logs; the real init starts crash reporting and upgrade checks.
        Log.i(TAG, "stand-in: appId " + appId + ", debug " + isDebug
                + "; crash reports and upgrade checks are off, nothing is sent (Beta.autoCheckUpgrade="
                + Beta.autoCheckUpgrade + " kept as set)");
    }
}
