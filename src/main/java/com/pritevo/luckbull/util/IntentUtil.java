/*
 * Starts screens and opens the phone dialer. The shorter overloads pass a null Bundle on to the
 * full ones, and the _And_Destroy forms finish the current activity only after asking for the new
 * one.
 */
package com.pritevo.luckbull.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 页面跳转工具
 */
public class IntentUtil {

    private IntentUtil() {
        // Blocks instantiation, including through reflection.
        throw new AssertionError();
    }

    /**
     * 跳转到另一个界面
     */
    public static void skip_AnotherActivity(Activity activity, Class<?> cls) {
        skip_AnotherActivity(activity, cls, null);
    }

    /**
     * 跳转到另一个界面，携带数据
     */
    public static void skip_AnotherActivity(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        // A null bundle starts the screen without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * 跳转到另一个界面，并关闭当前界面
     */
    public static void skip_AnotherActivity_And_Destroy(Activity activity, Class<?> cls) {
        skip_AnotherActivity_And_Destroy(activity, cls, null);
    }

    /**
     * 跳转到另一个界面，携带数据，并关闭当前界面
     */
    public static void skip_AnotherActivity_And_Destroy(Activity activity, Class<?> cls, Bundle bundle) {
        skip_AnotherActivity(activity, cls, bundle);
        // Called after the start, so the new screen is requested from a live activity and the
        // current one then leaves the back stack.
        activity.finish();
    }

    /**
     * 拨打电话（打开拨号界面并填入号码）
     */
    public static void callPhone(Context context, String phone) {
        // Null or empty numbers get a toast instead of a dialer opened on an empty tel: URI.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show_short(context, "没有可拨打的电话号码");
            return;
        }
        // ACTION_DIAL only fills in the dialer, so no CALL_PHONE permission is needed and the
        // user places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        // Starting an activity from a non-Activity context such as the Application requires
        // FLAG_ACTIVITY_NEW_TASK; otherwise Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // A device with no dialer raises ActivityNotFoundException, which is turned into a
            // toast instead of a crash.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show_short(context, "无法打开拨号界面");
        }
    }
}
