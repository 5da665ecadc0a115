/*
 * A process-wide singleton that, once init has run, becomes the default uncaught-exception
 * handler. Each crash is first logged through LogUtil and then passed on to whichever default
 * handler was installed before it, or printed to System.err if there was none.
 */
package com.pritevo.luckbull.application;

import android.content.Context;

import com.pritevo.luckbull.util.LogUtil;

/**
 * 全局未捕获异常处理：记录到 LogUtil，再交给原来的处理器
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "AppCrashHandler";

    /**
     * Built eagerly when the class loads, so getInstance always returns this same object and needs
     * no locking.
     */
    private static final AppCrashHandler instance = new AppCrashHandler();

    /**
     * The handler that was the default before init; it still gets every crash afterwards.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private AppCrashHandler() {
    }

    public static AppCrashHandler getInstance() {
        return instance;
    }

    /**
     * 安装为默认的未捕获异常处理器
     */
    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init keeps the first previous handler, so the chain never points at itself.
        if (current != this) {
            mDefaultHandler = current;
        }
        // The previous handler is saved before this call, so a crash that arrives right after
        // installation already has a handler to forward to.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Logging comes before delegation because the previous handler may end the process and
        // never return here.
        LogUtil.e(TAG, "uncaught exception in thread " + thread.getName() + ": " + ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // No earlier handler: report the way the JVM does on its own.
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            ex.printStackTrace(System.err);
        }
    }
}
