package com.pritevo.luckbull.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * One shared Toast, so a new message replaces the one on screen instead of queueing. It keeps
     * the application context of the first caller, so no screen is held by it.
     */
    private static Toast toast = null;

    private ToastUtil() {
        // Blocks instantiation, including through reflection.
        throw new AssertionError();
    }

    public static void show_short(Context context, int id) {
        show(context, context.getResources().getText(id), Toast.LENGTH_SHORT);
    }

    public static void show_long(Context context, int id) {
        show(context, context.getResources().getText(id), Toast.LENGTH_LONG);
    }

    public static void show(Context context, int id, int duration) {
        show(context, context.getResources().getText(id), duration);
    }

    public static void show_short(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show_long(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private static void show(Context context, CharSequence text, int duration) {
        if (toast != null) {
            toast.setText(text);
            toast.setDuration(duration);
            toast.show();
        } else {
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
            toast.show();
        }
    }


    public static void toastCancle(){
        if (toast!=null) {
            toast.cancel();
        }
    }
}
