/*
 * Identity card emblem-side photo screen; it supplies only a layout containing the six bound
 * views.
 */
package com.pritevo.luckbull.customview;

import com.pritevo.luckbull.R;

/**
 * 身份证国徽面拍照页：拍照、重拍、确定的逻辑都在 BaseDocumentCameraActivity。
 */
public class IdentityCardReverseCameraActivity extends BaseDocumentCameraActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_card_reverse_camera;
    }
}
