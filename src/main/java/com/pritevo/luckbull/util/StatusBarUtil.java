/*
 * Adjusts the status bar for the current screen: dark icons are switched on through the insets
 * controller from Android 11 and through the system UI flag on 6.0 to 10. The bar height is read
 * in pixels from the framework's dimension resource, with a dp fallback.
 */
package com.pritevo.luckbull.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    private StatusBarUtil() {
        // Blocks instantiation, including through reflection.
        throw new AssertionError();
    }

    /**
     * 状态栏字体和图标设置为深色，用于浅色背景的界面
     */
    public static void StatusBarLightMode(Activity activity) {
        Window window = activity.getWindow();
        // An activity that has no window yet is left unchanged.
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android 11 the appearance is set through the insets controller.
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                // The mask limits the change to the light-status-bar bit, so other appearance bits
                // already set stay as they are.
                controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // OR-ing into the current flags keeps fullscreen or layout flags set earlier.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Below Android 6.0 the system has no dark status-bar icons, so nothing changes.
    }

    /**
     * 获取状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        // Looked up by name in the android package; 0 means the resource was not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        // The framework value is missing: fall back to the usual 24dp.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());
    }
}
