package com.pritevo.luckbull.main.model;

import android.Manifest;
import android.support.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.pritevo.luckbull.application.AbsSuperApplication;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.ToastUtil;

/**
 * One process-wide instance that is also the listener for its own client, so every location result
 * ends up in cityName.
 */
public class LocationManage implements AMapLocationListener {

    //AMapLocationClient类是定位的入口，主要负责定位的相关参数设置，与定位生命周期的管理。
    private AMapLocationClient mLocationClient;

    //volatile 关键字能够维持变量的可见性
    private volatile static LocationManage instance = new LocationManage();

    /**
     * Stays null until the first result with error code 0. Later failures keep the last city.
     */
    private String cityName = null;

    public String getCityName() {
        return cityName;
    }

    public static LocationManage getInstance() {
        return instance;
    }

    /**
     * The client is built with the application context, when the class loads and again after
     * destroyLocation. Because of one-shot mode, each start gives at most one callback.
     */
    private LocationManage() {
        // 初始化AMapLocationClient类的一个实例
        mLocationClient = new AMapLocationClient(AbsSuperApplication.getContext());
        // 初始化AMapLocationClientOption类的一个实例，该对象用于设置定位的相关参数。
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位场景为定位签到(SignIn)
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次。 true 定位一次， false 连续定位
        mLocationOption.setOnceLocation(true);
        //获取最近的一次定位结果
        mLocationOption.setOnceLocationLatest(true);
        //返回地址描述信息
        mLocationOption.setNeedAddress(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置请求超时时间
        mLocationOption.setHttpTimeOut(20000);
        //关闭缓存定位
        mLocationOption.setLocationCacheEnable(false);
        //设置定位参数和定位监听
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(this);
    }

    /*
     * 开始定位
     */
    public void startLocation() {
        // Both coarse and fine permission must already be held. Otherwise they are requested, and
        // location starts only from the grant callback.
        if (PermissionsUtil.hasPermission(AbsSuperApplication.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            //先停止定位
            mLocationClient.stopLocation();
            //再启动定位
            mLocationClient.startLocation();
        } else {
            PermissionsUtil.requestPermission(AbsSuperApplication.getContext(), new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    //先停止定位
                    mLocationClient.stopLocation();
                    //再启动定位
                    mLocationClient.startLocation();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    // On denial nothing starts and cityName keeps its old value.
                    return;
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * 销毁定位
     */
    public void destroyLocation() {
        // The destroyed client takes no more starts, so the shared instance is made anew: a later
        // startLocation gets a fresh client, and the last city is kept until it reports.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            instance = new LocationManage();
            instance.cityName = cityName;
        }
    }

    //定位回调
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null results are ignored. Only code 0 updates cityName, code 12 shows a permission
        // toast, and any other code is only logged.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                cityName = aMapLocation.getCity();
            } else if (aMapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                //错误码12，表示权限不够
                ToastUtil.show_short(AbsSuperApplication.getContext(), "请在设备的设置中开启app的定位权限。");
            } else {
                //定位失败
                LogUtil.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        }
    }
}
