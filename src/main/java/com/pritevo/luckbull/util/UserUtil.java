/*
 * Keeps the user's phone number, token and name in static fields, so the whole process shares one
 * copy. Each value starts null and is lost when the process ends, since nothing here persists it.
 */
package com.pritevo.luckbull.util;

/**
 * 用户账户相关信息
 */
public class UserUtil {

    private static String mobilePhone;

    private static String token;

    private static String userName;

    public static String getMobilePhone() {
        return mobilePhone;
    }

    public static void setMobilePhone(String mobilePhone) {
        UserUtil.mobilePhone = mobilePhone;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        UserUtil.token = token;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        UserUtil.userName = userName;
    }
}
