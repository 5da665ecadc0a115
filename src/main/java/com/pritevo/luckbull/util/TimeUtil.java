/*
 * Reads the device clock in its default time zone: one method gives a second-precision timestamp
 * for naming files, the others map the current hour to a greeting or to a night flag.
 */
package com.pritevo.luckbull.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

    private TimeUtil() {
        // Blocks instantiation, including through reflection.
        throw new AssertionError();
    }

    /**
     * 当前时间，用作文件名，例如 20190315143005
     */
    public static String getNowTime1() {
        // Second precision: two calls within the same second give the same text.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        // A new formatter per call means no SimpleDateFormat is shared between threads, and the
        // fixed locale keeps the digits plain.
        return format.format(new Date());
    }

    /**
     * 按当前钟点返回问候语
     */
    public static String getDuringDay() {
        // For example 13:30 gives hour 13 and 中午好, and 4:59 gives hour 4 and 晚上好.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // 5:00-8:59 早上, 9:00-11:59 上午, 12:00-13:59 中午, 14:00-17:59 下午, 其余为晚上
        if (hour >= 5 && hour < 9) {
            return "早上好";
        } else if (hour >= 9 && hour < 12) {
            return "上午好";
        } else if (hour >= 12 && hour < 14) {
            return "中午好";
        } else if (hour >= 14 && hour < 18) {
            return "下午好";
        } else {
            return "晚上好";
        }
    }

    /**
     * 是否为晚上（18:00 到次日 5:59）
     */
    public static boolean isNight() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The night window is not the greeting's: at 5:30 isNight is still true while getDuringDay
        // already returns 早上好.
        return hour >= 18 || hour < 6;
    }
}
