/*
 * Overrides only getLayoutId, so this screen differs from BaseDocumentCameraActivity by its layout
 * resource alone.
 */
package com.pritevo.luckbull.customview;

import com.pritevo.luckbull.R;

/**
 * 行驶证拍照页：拍照、重拍、确定的逻辑都在 BaseDocumentCameraActivity。
 */
public class VehicleLicenceCameraActivity extends BaseDocumentCameraActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_licence_camera;
    }
}
