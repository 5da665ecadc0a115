/*
 * Stand-in of the crash and upgrade service (Tencent Bugly / Beta), which is not rebuilt here:
 * the upgrade settings the app sets are kept in these fields; no upgrade is ever checked for or
 * downloaded.
 */
package com.tencent.bugly.beta;

import java.io.File;

/**
 * 升级设置
 */
public class Beta {

    /** 启动时是否自动初始化升级模块 */
    public static boolean autoInit = true;
    /** 初始化时是否自动检查升级 */
    public static boolean autoCheckUpgrade = true;
    /** 两次检查升级的最短间隔（毫秒） */
    public static long upgradeCheckPeriod = 0;
    /** 启动后延迟初始化的时间（毫秒） */
    public static long initDelay = 0;
    /** 通知栏大图标资源 id */
    public static int largeIconId = 0;
    /** 状态栏小图标资源 id */
    public static int smallIconId = 0;
    /** 升级包保存目录 */
    public static File storageDir;
    /** 已确认过的弹窗下次启动是否再显示 */
    public static boolean showInterruptedStrategy = true;
}
