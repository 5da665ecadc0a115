package com.pritevo.luckbull.application;

import android.content.Context;

import com.pritevo.luckbull.util.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局未捕获异常处理：记录崩溃日志（LogUtil 与应用私有目录下的文件），再交给原来的处理器
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "AppCrashHandler";
    /**
     * 崩溃日志文件名，位于 context.getFilesDir() 下，每次崩溃追加一段
     */
    public static final String CRASH_FILE_NAME = "crash.log";

    private static final AppCrashHandler instance = new AppCrashHandler();

    private Context mContext;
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
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init keeps the first previous handler, so the chain never points at itself.
        if (current != this) {
            mDefaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            LogUtil.e(TAG, "uncaught exception in thread " + thread.getName(), ex);
            saveCrashInfo(thread, ex);
        } catch (Throwable t) {
            // Recording must never hide the original crash.
            t.printStackTrace();
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // No earlier handler: report the way the JVM does on its own.
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            ex.printStackTrace(System.err);
        }
    }

    /**
     * 追加崩溃信息到日志文件
     */
    private void saveCrashInfo(Thread thread, Throwable ex) throws IOException {
        if (mContext == null) {
            return;
        }
        File file = new File(mContext.getFilesDir(), CRASH_FILE_NAME);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        PrintWriter writer = new PrintWriter(new FileWriter(file, true));
        try {
            writer.println("==== " + time + " thread " + thread.getName() + " ====");
            ex.printStackTrace(writer);
            writer.println();
        } finally {
            writer.close();
        }
    }
}
