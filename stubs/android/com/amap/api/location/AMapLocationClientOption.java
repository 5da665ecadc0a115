/*
 * Stand-in of the map vendor's location service (AMap location SDK), which is not rebuilt here:
 * the options of AMapLocationClient. The client reads onceLocationLatest (the newest of the
 * providers' fixes, else the first in order), needAddress (Geocoder or not) and mockEnable (mock
 * fixes refused); the other setters are taken and have no effect here.
 */
package com.amap.api.location;

/**
 * 定位参数
 */
public class AMapLocationClientOption {

    /**
     * 定位模式
     */
    public enum AMapLocationMode {
        /** 高精度：GPS、网络与被动定位的最近结果 */
        Hight_Accuracy
    }

    /**
     * 定位场景
     */
    public enum AMapLocationPurpose {
        /** 签到：单次定位 */
        SignIn
    }

    private boolean onceLocationLatest = false;
    private boolean needAddress = true;
    private boolean mockEnable = true;

    /**
     * Ignored: the providers asked do not depend on the mode.
     */
    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        return this;
    }

    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose locationPurpose) {
        // The sign-in scene asks for the latest fix.
        if (locationPurpose == AMapLocationPurpose.SignIn) {
            onceLocationLatest = true;
        }
        return this;
    }

    /**
     * Ignored: every start gives one result, where AMap keeps locating unless this is true.
     */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
        return this;
    }

    boolean isOnceLocationLatest() {
        return onceLocationLatest;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    boolean isNeedAddress() {
        return needAddress;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }

    boolean isMockEnable() {
        return mockEnable;
    }

    /**
     * Ignored in this stub.
     */
    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        return this;
    }
}
