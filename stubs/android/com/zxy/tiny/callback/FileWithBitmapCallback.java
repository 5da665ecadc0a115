/*
 * Replacement written for this project of the library com.zxy.tiny (Tiny), which is not served
 * here. The callback of a file compression, called on the main thread.
 */
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

/**
 * 压缩结果回调：成功时 (true, 压缩后的图, 输出文件路径, null)，失败时 (false, null, null, 错误)
 */
public interface FileWithBitmapCallback {

    void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t);
}
