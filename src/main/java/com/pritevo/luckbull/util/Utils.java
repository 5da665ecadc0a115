/*
 * Static helpers for an Android app: phone-number checks by regular expression, reading the
 * installed package's version name and code, screen and view measurement, dp/px conversion,
 * turning a weather text into a drawable bitmap, and Base64-encoding an image file. The methods do
 * not depend on one another except the weather lookup, where getWeatherIcon fills the shared
 * static map through setWeatherIcon before its first lookup. The version and image methods catch
 * their own exceptions, print the stack trace and return a default value instead of throwing.
 */
package com.pritevo.luckbull.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.pritevo.luckbull.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class Utils {

    // 验证手机号正则表达式
    private static final String REGEX_MOBILE = "^[1][3578][0-9]{9}$";

    /**
     * 验证手机格式
     */
    public static boolean isMobile(String number) {
        // The number must be exactly 11 digits: a 1, then 3, 5, 7 or 8, then nine more digits, so
        // "13912345678" passes and "16612345678" fails. A null number makes the matcher throw.
        return Pattern.matches(REGEX_MOBILE, number);

    }

    /**
     * 正则表达式：验证手机号
     */
    public static boolean isChinaPhone(String _phone) throws PatternSyntaxException {
        // Accepts 11 digits whose first three are 130–139, 15x except 154, 166, 170–178, 180–189,
        // 198–199, 145 or 147, followed by any 8 digits; "15412345678" fails and "16612345678"
        // passes.
        String REGEX_MOBILE = "^((13[0-9])|(15[^4])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(14[57]))\\d{8}$";
        Pattern p = Pattern.compile(REGEX_MOBILE);
        Matcher m = p.matcher(_phone);
        // matches() requires the whole string to fit the pattern, so surrounding spaces or a "+86"
        // prefix are rejected.
        return m.matches();
    }

    /**
     * 获取版本名字
     */
    public static String getVersionName(Context context) {
        String verName = "";
        try {
            PackageManager manager = context.getPackageManager();
            // A lookup failure such as NameNotFoundException is caught below, and the caller then
            // gets the empty string.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            verName = info.versionName;
            LogUtil.e("info", "versionName" + verName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * 获取版本号 <br>
     */
    public static int getVersionCode(Context ctx) {
        // Returned unchanged when the package lookup throws.
        int versionCode = 1;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = ctx.getPackageManager();
            // getPackageName()是当前应用的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(ctx.getPackageName(),
                    0);
            versionCode = packInfo.versionCode;
            LogUtil.e("info", "versionCode" + versionCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm from the activity's default display; widthPixels is read only after that call.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    /*
    * 获取控件的长度
    * */
    public static int getWidth(View view) {
        // A size of 0 with UNSPECIFIED places no limit, so the view reports the width its content
        // wants, even before any layout pass.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Replaces the view's stored measured size with this unconstrained result.
        view.measure(w, h);
        return view.getMeasuredWidth();
    }

    /**
     * dp转换成px
     */
    public static int dp2px(Activity context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: at
        // density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which becomes 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转换成dp
     */
    public static int px2dp(Activity context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way: at density 1.5, 25 px gives 16.67 + 0.5 = 17.17, which
        // becomes 17 dp.
        return (int) (pxValue / scale + 0.5f);
    }


    private static  Toast toast;

    /**
     * Holds the weather text key and its drawable resource id. It is static, so one filled map
     * serves every caller for the life of the process.
     */
    private static HashMap<String, Integer> mWeatherIconMap;
    public static Bitmap getWeatherIcon(Context context,String weather){
        // The map is built on the first call and then reused by every later call. Keys are the
        // exact weather texts, with a "_night" suffix for the night variant; a text without a key
        // gives null, as an undecodable icon does.
        if (mWeatherIconMap == null || mWeatherIconMap.size() == 0){
            setWeatherIcon();
        }
        // Keys must match exactly; callers add "_night" themselves to get the night icon.
        Integer icon = mWeatherIconMap.get(weather);
        // Each call decodes a new Bitmap from the resource, and the result is not cached.
        return icon == null ? null : BitmapFactory.decodeResource(context.getResources(),icon);
    }

    private static void setWeatherIcon(){
        // Builds a new map on each call, replacing any earlier one instead of adding to it.
        mWeatherIconMap = new HashMap<>();
        mWeatherIconMap.put("晴",R.drawable.mostly_sunny);
        mWeatherIconMap.put("晴_night",R.drawable.clear_night);

        // A forecast that changes from one state to another, written with 转, is keyed separately
        // and takes the icon of its first state.
        mWeatherIconMap.put("晴转多云",R.drawable.mostly_sunny);
        mWeatherIconMap.put("晴转多云_night",R.drawable.clear_night);
        mWeatherIconMap.put("多云",R.drawable.party_cloudy);
        mWeatherIconMap.put("多云_night",R.drawable.party_cloudy_night);
        mWeatherIconMap.put("阴",R.drawable.mostly_cloudy);
        mWeatherIconMap.put("阴_night",R.drawable.mostly_cloudy_night);
        mWeatherIconMap.put("阴转多云",R.drawable.mostly_cloudy);
        mWeatherIconMap.put("阴转多云_night",R.drawable.mostly_cloudy_night);

        mWeatherIconMap.put("阵雨",R.drawable.rain);
        mWeatherIconMap.put("阵雨_night",R.drawable.rain_night);
        mWeatherIconMap.put("雷阵雨",R.drawable.mix_rainfall);
        mWeatherIconMap.put("雷阵雨_night",R.drawable.mix_rainfall_night);
        mWeatherIconMap.put("雷阵雨伴有冰雹",R.drawable.sleet);
        mWeatherIconMap.put("雷阵雨伴有冰雹_night",R.drawable.sleet_night);
        mWeatherIconMap.put("雨夹雪",R.drawable.sleet);
        mWeatherIconMap.put("雨夹雪_night",R.drawable.sleet_night);

        mWeatherIconMap.put("小雨",R.drawable.drizzle);
        mWeatherIconMap.put("小雨_night",R.drawable.drizzle_night);
        mWeatherIconMap.put("小雨转阴",R.drawable.drizzle);
        mWeatherIconMap.put("小雨转阴_night",R.drawable.drizzle_night);
        mWeatherIconMap.put("中雨",R.drawable.rain);
        mWeatherIconMap.put("中雨_night",R.drawable.rain_night);

        mWeatherIconMap.put("大雨",R.drawable.heavy_rain);
        mWeatherIconMap.put("大雨_night",R.drawable.heavy_rain_night);
        mWeatherIconMap.put("暴雨",R.drawable.heavy_rain);
        mWeatherIconMap.put("暴雨_night",R.drawable.heavy_rain_night);
        mWeatherIconMap.put("大暴雨",R.drawable.heavy_rain);
        mWeatherIconMap.put("大暴雨_night",R.drawable.heavy_rain_night);
        mWeatherIconMap.put("特大暴雨",R.drawable.heavy_rain);
        mWeatherIconMap.put("特大暴雨_night",R.drawable.heavy_rain_night);
        mWeatherIconMap.put("阵雪",R.drawable.blizzard);
        mWeatherIconMap.put("阵雪_night",R.drawable.blizzard_night);
        mWeatherIconMap.put("小雪",R.drawable.snow);
        mWeatherIconMap.put("小雪_night",R.drawable.snow_night);
        mWeatherIconMap.put("中雪",R.drawable.blizzard);
        mWeatherIconMap.put("中雪_night",R.drawable.blizzard_night);
        mWeatherIconMap.put("大雪",R.drawable.blizzard);
        mWeatherIconMap.put("大雪_night",R.drawable.blizzard_night);
        mWeatherIconMap.put("暴雪",R.drawable.blizzard);
        mWeatherIconMap.put("暴雪_night",R.drawable.blizzard_night);


        mWeatherIconMap.put("雾",R.drawable.fog);
        mWeatherIconMap.put("雾_night",R.drawable.fog_night);
        mWeatherIconMap.put("冻雨",R.drawable.hail);
        mWeatherIconMap.put("冻雨_night",R.drawable.hail_night);
        mWeatherIconMap.put("沙尘暴",R.drawable.haze);
        // Some dust and haze entries give the same drawable for day and night.
        mWeatherIconMap.put("沙尘暴_night",R.drawable.haze);

        // Range forms written as "A-B" are distinct keys from the single-state and 转 forms above.
        mWeatherIconMap.put("小雨-中雨",R.drawable.drizzle);
        mWeatherIconMap.put("小雨-中雨_night",R.drawable.drizzle);
        mWeatherIconMap.put("中雨-小雨",R.drawable.drizzle);
        mWeatherIconMap.put("中雨-小雨_night",R.drawable.drizzle);
        mWeatherIconMap.put("中雨-大雨",R.drawable.rain);
        mWeatherIconMap.put("中雨-大雨_night",R.drawable.rain_night);
        mWeatherIconMap.put("大雨转小雨",R.drawable.rain);
        mWeatherIconMap.put("大雨转小雨_night",R.drawable.rain_night);
        mWeatherIconMap.put("大雨-暴雨",R.drawable.heavy_rain);
        mWeatherIconMap.put("大雨-暴雨_night",R.drawable.heavy_rain_night);
        mWeatherIconMap.put("暴雨-大暴雨",R.drawable.heavy_rain);
        mWeatherIconMap.put("暴雨-大暴雨_night",R.drawable.heavy_rain_night);
        mWeatherIconMap.put("大暴雨-特大暴雨",R.drawable.heavy_rain);
        mWeatherIconMap.put("大暴雨-特大暴雨_night",R.drawable.heavy_rain_night);


        mWeatherIconMap.put("小雪-中雪",R.drawable.snow);
        mWeatherIconMap.put("小雪-中雪_night",R.drawable.snow_night);
        mWeatherIconMap.put("中雪-大雪",R.drawable.blizzard);
        mWeatherIconMap.put("中雪-大雪_night",R.drawable.blizzard_night);
        mWeatherIconMap.put("大雪-暴雪",R.drawable.blizzard);
        mWeatherIconMap.put("大雪-暴雪_night",R.drawable.blizzard_night);

        // Dust and blowing-sand texts share one drawable for both day and night.
        mWeatherIconMap.put("浮尘",R.drawable.breezy_snow);
        mWeatherIconMap.put("浮尘_night",R.drawable.breezy_snow);
        mWeatherIconMap.put("扬沙",R.drawable.breezy_snow);
        mWeatherIconMap.put("扬沙_night",R.drawable.breezy_snow);
        mWeatherIconMap.put("强沙尘暴",R.drawable.smoke);
        mWeatherIconMap.put("强沙尘暴_night",R.drawable.smoke);
        mWeatherIconMap.put("霾",R.drawable.smoke);
        mWeatherIconMap.put("霾_night",R.drawable.smoke);

    }

    /**
     * bitmap 转 base64
     */
    public static String bitmapToBase64(String pathName) {
        // Stays null when the path is empty or any step below throws.
        String value = null;
        ByteArrayOutputStream baos = null;
        Bitmap bitmap = null;
        try {
            if (!TextUtils.isEmpty(pathName)) {
                // decodeFile returns null for an unreadable file; the getWidth call on the next
                // line then throws, and the catch leaves value null.
                bitmap = BitmapFactory.decodeFile(pathName);
                LogUtil.d("Utils", "bitmap width: " + bitmap.getWidth() + " height: " + bitmap.getHeight());
                baos = new ByteArrayOutputStream();
                // Re-encodes the decoded pixels as JPEG at quality 100, so the Base64 holds JPEG
                // data whatever the source format was, and any transparency is dropped.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // NO_WRAP keeps the Base64 on one line with no line breaks.
                value = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (bitmap != null) {
                    // The bitmap never leaves this method, so its pixel memory is freed here once
                    // it has been encoded or has failed.
                    bitmap.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 转为base64
     *
     * @param path 本地文件
     */
    public static String imageToBase64(String path) {
        // Unlike bitmapToBase64, this method encodes the file's stored bytes without decoding or
        // recompressing them.
        if (TextUtils.isEmpty(path))
            return null;
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            // The buffer is sized from available(), and a single read() fills it before encoding.
            data = new byte[is.available()];
            is.read(data);
            result = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
