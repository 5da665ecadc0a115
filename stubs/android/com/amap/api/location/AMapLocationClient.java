/*
 * Stand-in of the map vendor's location service (AMap location SDK), which is not rebuilt here.
 * It answers from the device itself: each startLocation() gives the listener one result, on the
 * main thread, made from android.location.LocationManager's last known location (providers gps,
 * network, passive) and, when an address is wanted, android.location.Geocoder for the city.
 * No location permission gives error code 12, no fix error code 13.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 定位入口：设置参数与监听，启动/停止定位
 */
public class AMapLocationClient {

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER
    };
    /** Provider name of results without a fix. */
    private static final String PROVIDER_LBS = "lbs";

    private final Context mContext;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private volatile AMapLocationListener mListener;
    /**
     * Each start takes a new number; a result is delivered only if no stop or start came after it.
     */
    private final AtomicInteger mRequest = new AtomicInteger();
    private ExecutorService mExecutor;
    private boolean mDestroyed = false;

    public AMapLocationClient(Context context) {
        mContext = context == null ? null
                : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    /**
     * 开始定位：在后台取得一次结果，交给主线程的监听
     */
    public void startLocation() {
        if (mDestroyed) {
            return;
        }
        // Each call gives exactly one result, built from the device's last known location, whereas
        // the AMap client keeps locating at an interval unless setOnceLocation(true) was set.
        final int request = mRequest.incrementAndGet();
        final AMapLocationClientOption option = mOption;
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "amap-location");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final AMapLocation result = locate(option);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        AMapLocationListener listener = mListener;
                        if (!mDestroyed && request == mRequest.get() && listener != null) {
                            listener.onLocationChanged(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * 停止定位：尚未送达的结果不再送达
     */
    public void stopLocation() {
        mRequest.incrementAndGet();
    }

    /**
     * 销毁：停止定位并释放后台线程，之后的 startLocation 不再有结果
     */
    public void onDestroy() {
        stopLocation();
        mDestroyed = true;
        mListener = null;
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    private AMapLocation locate(AMapLocationClientOption option) {
        if (mContext == null) {
            return failure(AMapLocation.ERROR_CODE_INVALID_PARAMETER, "重要参数为空：context");
        }
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位服务不可用");
        }
        Location best = null;
        boolean mockRefused = false;
        for (String provider : PROVIDERS) {
            Location fix;
            try {
                // A last known location may be old, whereas the AMap client takes a fresh fix from
                // its own positioning service.
                fix = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            } catch (IllegalArgumentException e) {
                // This device has no such provider.
                continue;
            }
            if (fix == null) {
                continue;
            }
            if (!option.isMockEnable() && isMock(fix)) {
                mockRefused = true;
                continue;
            }
            if (best == null || (option.isOnceLocationLatest() && fix.getTime() > best.getTime())) {
                best = fix;
            }
            if (!option.isOnceLocationLatest()) {
                // Without "latest", the first provider in order that has a fix wins.
                break;
            }
        }
        if (best == null) {
            if (mockRefused) {
                return failure(AMapLocation.ERROR_CODE_FAILURE_SIMULATION_LOCATION, "定位结果被模拟导致定位失败");
            }
            return failure(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，没有可用的定位结果");
        }
        AMapLocation result = new AMapLocation(best);
        // The city comes from android.location.Geocoder rather than from AMap's own reverse
        // geocoding. Where no Geocoder is present, this gives error 4 even though a fix exists.
        if (option.isNeedAddress()) {
            if (!Geocoder.isPresent()) {
                return failure(AMapLocation.ERROR_CODE_FAILURE_CONNECTION, "逆地理编码服务不可用");
            }
            try {
                List<Address> addresses = new Geocoder(mContext, Locale.getDefault())
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    result.setCity(cityOf(addresses.get(0)));
                }
            } catch (IOException e) {
                return failure(AMapLocation.ERROR_CODE_FAILURE_CONNECTION, "逆地理编码失败：" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * The city of an address: its locality, else the sub-admin area, else the admin area (a
     * municipality such as 北京市 may come only as the admin area).
     */
    private static String cityOf(Address address) {
        if (address.getLocality() != null) {
            return address.getLocality();
        }
        if (address.getSubAdminArea() != null) {
            return address.getSubAdminArea();
        }
        return address.getAdminArea() != null ? address.getAdminArea() : "";
    }

    private boolean hasPermission(String permission) {
        return mContext.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressWarnings("deprecation")
    private static boolean isMock(Location fix) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return fix.isMock();
        }
        return fix.isFromMockProvider();
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation result = new AMapLocation(PROVIDER_LBS);
        result.setErrorCode(code);
        result.setErrorInfo(info);
        return result;
    }
}
