/*
 * Driving licence photo screen; it supplies only a layout holding the six views the base class
 * binds.
 */
package com.pritevo.luckbull.customview;

import com.pritevo.luckbull.R;

/**
 * 驾驶证拍照页：拍照、重拍、确定的逻辑都在 BaseDocumentCameraActivity。
 */
public class DrivingLicenceCameraActivity extends BaseDocumentCameraActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driving_licence_camera;
    }
}
