/*
 * Stand-in of the map vendor's location service (AMap location SDK), which is not rebuilt here:
 * the listener that AMapLocationClient calls on the main thread with each result.
 */
package com.amap.api.location;

/**
 * 定位回调
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation aMapLocation);
}
