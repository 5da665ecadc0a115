/*
 * Stand-in of the map vendor's location service (AMap location SDK), which is not rebuilt here:
 * one location result. A fix carries the device's last known location; the city comes from
 * android.location.Geocoder. A failure carries a non-zero error code and its text.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * 定位结果
 */
public class AMapLocation extends Location {

    /** 定位成功 */
    public static final int LOCATION_SUCCESS = 0;
    /** 重要参数为空（如 context） */
    public static final int ERROR_CODE_INVALID_PARAMETER = 1;
    /** 请求服务器（逆地理编码）过程中的异常 */
    public static final int ERROR_CODE_FAILURE_CONNECTION = 4;
    /** 缺少定位权限 */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** 没有可用的定位结果 */
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;
    /** 定位结果被模拟 */
    public static final int ERROR_CODE_FAILURE_SIMULATION_LOCATION = 15;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String city = "";

    /**
     * A result without a fix; give it an error code.
     */
    AMapLocation(String provider) {
        super(provider);
    }

    /**
     * A result holding the fix.
     */
    AMapLocation(Location fix) {
        super(fix);
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }
}
