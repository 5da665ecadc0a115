/*
 * Keeps an app-wide, synchronized list of live activities that is filled from lifecycle callbacks:
 * each created activity is appended and each destroyed one is removed, so the last element is the
 * newest. Static helpers read that list to find the top screen, finish one class or every screen,
 * and exit the process. onCreate first stores the application context for getContext and registers
 * the listener. It then configures the upgrade and crash-reporting SDKs and installs
 * AppCrashHandler. The isRecycle flag, checked on every activity start, can reset the whole stack
 * to the launcher screen.
 */
package com.pritevo.luckbull.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.commonsdk.UMConfigure;
import com.pritevo.luckbull.R;
import com.pritevo.luckbull.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AbsSuperApplication extends Application {
    /**
     * Assigned in onCreate, so getContext returns null if it is called before the application is
     * created.
     */
    protected static Context context;
    public static boolean isRecycle = true;
    private final String TAG = "AbsSuperApplication";
    /**
     * The list is ordered by creation, oldest first. Single calls are atomic, while the
     * size-then-get pairs below lock the list itself.
     */
    private static List<Activity> mActivitys = Collections.synchronizedList(new LinkedList<Activity>());

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Registering here, before any activity exists, lets the first screen be pushed onto the
        // list.
        registerActivityListener();
        // 初始化umeng sdk
        UMConfigure.init(this, 1, "");

        /**** Beta高级设置 *****/
        /**
         * true表示app启动自动初始化升级模块；
         * false不会自动初始化;
         */
        Beta.autoInit = true;

        /**
         * true表示初始化时自动检查升级;
         * false表示不会自动检查升级,需要手动调用Beta.checkUpgrade()方法;
         */
        Beta.autoCheckUpgrade = true;

        /**
         * 设置升级周期为60s，60s内SDK不重复向后台请求策略
         */
        Beta.upgradeCheckPeriod = 60 * 1000;

        /**
         * 设置启动延时为3s，APP启动3s后初始化SDK;
         */
        Beta.initDelay = 3 * 1000;

        /**
         * 设置通知栏大图标，largeIconId为项目中的图片资源;
         */
        Beta.largeIconId = R.drawable.app_icon;

        /**
         * 设置状态栏小图标，smallIconId为项目中的图片资源Id;
         */
        Beta.smallIconId = R.drawable.app_icon;

        /**
         * 设置sd卡的Download为更新资源保存目录;
         */
        Beta.storageDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        /**
         * 已经确认过的弹窗在APP下次启动自动检查更新时会再次显示;
         */
        Beta.showInterruptedStrategy = true;

        // Bugly 初始化
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        // Runs after context is assigned because it receives that static field.
        AppCrashHandler.getInstance().init(context);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 放入Activity到栈中
     */
    public void pushActivity(Activity activity) {
        // add does not check for duplicates, so pushing the same activity twice stores it twice.
        mActivitys.add(activity);
        LogUtil.d(TAG, "pushActivity >>> activityList:size:" + mActivitys.size());
    }

    /**
     * 从栈中移除Activity
     */
    public void popActivity(Activity activity) {
        // remove(Object) drops only the first matching entry and does nothing if the activity is
        // absent.
        mActivitys.remove(activity);
        LogUtil.d(TAG, "popActivity >>> activityList:size:" + mActivitys.size());
    }

    /**
     * 获取当前最顶部的acivity
     */
    public static Activity currentActivity() {
        Activity activity = null;
        if (null != mActivitys && !mActivitys.isEmpty()) {
            // With the list [A, B, C], size is 3 and index 2 yields C, the most recently created
            // activity.
            activity = mActivitys.get(mActivitys.size() - 1);
        }
        return activity;
    }

    /***
     * 手动关闭当前最顶部的activity
     */
    public static void finishCurrentActivity() {
        if (null != mActivitys && !mActivitys.isEmpty()) {
            Activity activity = mActivitys.get(mActivitys.size() - 1);
            // finishActivity removes the entry before finishing it, so a second call reaches the
            // activity below.
            finishActivity(activity);
        }
    }

    public static void finishActivity(Activity activity) {
        if (null != mActivitys && !mActivitys.isEmpty()) {
            if (activity != null) {
                // Removing the entry here means the later onActivityDestroyed fails its contains
                // check and skips popActivity.
                mActivitys.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 手动结束activity
     */
    public static void finishActivity(Class<?> cls) {
        if (null != mActivitys && !mActivitys.isEmpty()) {
            // 遍历副本，finishActivity 会从列表中移除元素
            for (Activity activity : new ArrayList<Activity>(mActivitys)) {
                // equals on Class matches the exact class only, so subclasses of cls are left
                // running.
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        }
    }

    /**
     * 查找栈中指定activity
     */
    public static Activity findActivity(Class<?> cls) {
        Activity targetActivity = null;
        if (mActivitys != null) {
            // The loop breaks on the first match, so when several instances exist the oldest one
            // is returned.
            for (Activity activity : mActivitys) {
                if (activity.getClass().equals(cls)) {
                    targetActivity = activity;
                    break;
                }
            }
        }
        return targetActivity;
    }


    public Activity getTopActivity() {

        int index;
        // Holding the list's lock keeps size and get consistent. An empty list gives index -1 and
        // returns null.
        synchronized (mActivitys) {
            index = mActivitys.size() - 1;
            if (index < 0) {
                return null;
            }
            return mActivitys.get(index);
        }

    }

    public String getTopActivityName() {
        int index;
        synchronized (mActivitys) {
            index = mActivitys.size() - 1;
            if (index < 0) {
                return null;
            }
            // getName gives the fully qualified class name, including the package.
            return mActivitys.get(index).getClass().getName();
        }

    }

    /**
     * 手动结束 所有activity
     */
    public static void finishAllActivity() {
        if (null != mActivitys) {
            for (Activity activity : mActivitys) {
                // finish only requests closing. The destroy callbacks arrive after clear and find
                // nothing to pop.
                activity.finish();
            }
            mActivitys.clear();
        }
    }

    private void registerActivityListener() {
        // Below API 14 nothing is registered, so the list stays empty unless pushActivity is
        // called directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // While isRecycle stays true, every started activity finishes the whole stack
                    // and starts this app's MAIN/LAUNCHER screen in a new task (the application
                    // context has no task of its own). Code must set it to false before a normal
                    // screen starts.
                    if (isRecycle) {
                        finishAllActivity();
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        // setPackage limits intent resolution to this app's own launcher activity.
                        intent.setPackage(getPackageName());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // contains guards popActivity, so activities already removed by finishActivity
                    // are not logged twice.
                    if (null != mActivitys && !mActivitys.isEmpty()) {
                        if (mActivitys.contains(activity)) {
                            popActivity(activity);
                        }
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Pushing on creation makes the list order follow creation, not which screen
                    // was last resumed.
                    pushActivity(activity);
                }
            });
        }
    }

    public static void appExit() {
        try {
            LogUtil.e("", "app exit");
            finishAllActivity();
            // If finishAllActivity throws, the empty catch swallows the exception and System.exit
            // is never reached.
            System.exit(0);
        } catch (Exception e) {
        }
    }


}
