/*
 * Drives one document photo from live preview to returned result. All lifecycle and camera
 * callbacks share four pieces of state: the open camera, the takingPicture guard, the pictureSaved
 * flag and the one-shot permissionRequested flag. The camera is opened in onResume and released in
 * onPause. Preview starts from whichever of openCamera or onSurfaceTextureAvailable finds the
 * other half, camera or texture, already present. The shutter hands control to onPictureTaken,
 * which must both write and decode the JPEG before pictureSaved is set and the photo panel
 * replaces the shutter. Retake clears that flag and restarts preview; confirm returns only once a
 * picture is saved.
 */
package com.pritevo.luckbull.customview;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.pritevo.luckbull.R;
import com.pritevo.luckbull.baseactivity.BaseActivity;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 证件拍照页的公共逻辑（身份证正反面、驾驶证、行驶证）。
 * 调用方用 extra "filePath" 传入照片保存路径；预览用 android.hardware.Camera 画在 TextureView 上，
 * 快门拍下的 JPEG 写到该路径并显示出来；“重拍”回到预览，“确定”以 RESULT_OK 带回 "filePath"。
 * 空照片或写文件失败只提示“拍照失败”，不会返回。
 * 子类只提供布局；下面的控件字段由子类的 _ViewBinding（同包，按继承的字段名）绑定。
 */
public abstract class BaseDocumentCameraActivity extends BaseActivity
        implements View.OnClickListener, TextureView.SurfaceTextureListener, Camera.PictureCallback {
    private final String TAG = "DocumentCamera";
    //预览
    @BindView(R.id.texture_camera_preview)
    TextureView textureView;
    //快门
    @BindView(R.id.iv_camera_button)
    ImageView imageView;
    //拍好的照片面板
    @BindView(R.id.ll_picture)
    LinearLayout ll_picture;
    @BindView(R.id.iv_picture)
    ImageView iv_picture;
    //重拍
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    //确定
    @BindView(R.id.tv_ok)
    TextView tv_ok;

    //照片保存路径
    private String filePath;
    /**
     * Non-null only between a successful Camera.open and releaseCamera. Every user checks it,
     * because onPause nulls it while surface callbacks and clicks can still arrive.
     */
    private Camera camera;
    //正在拍照，防止连按快门
    private boolean takingPicture = false;
    //照片已写入 filePath
    private boolean pictureSaved = false;
    //本页只申请一次相机权限，拒绝后直接退出
    private boolean permissionRequested = false;

    /**
     * 子类的布局，必须含有 _ViewBinding 绑定的六个控件
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks the six views up in the window.
        // BaseActivity has already removed the title bar by this point.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        filePath = getIntent().getStringExtra("filePath");
        if (filePath == null) {
            ToastUtil.show_short(this, "拍照失败，没有照片保存路径");
            // Returning here leaves no listeners attached, and onResume sees isFinishing and skips
            // the camera.
            finish();
            return;
        }
        textureView.setSurfaceTextureListener(this);
        imageView.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        // Every new screen starts with the shutter shown and the photo panel hidden.
        showPreviewPanel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFinishing()) {
            return;
        }
        // With permission already granted, the camera opens on every resume; the request path
        // below runs at most once per screen instance.
        if (PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA)) {
            openCamera();
        } else if (!permissionRequested) {
            // Set before the request, so the resume that follows the permission dialog does not
            // ask a second time.
            permissionRequested = true;
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    // 授权页关闭后 onResume 也会打开相机，openCamera 只打开一次
                    openCamera();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    ToastUtil.show_short(BaseDocumentCameraActivity.this, "没有相机权限，无法拍照");
                    finish();
                }
            }, Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released each time the screen leaves the foreground and reopened by onResume.
        // pictureSaved keeps an already taken photo on screen across this cycle.
        releaseCamera();
    }

    /**
     * 打开后置相机；预览纹理已可用且还没拍照时开始预览
     */
    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() with no index opens the first back-facing camera and returns null when
            // there is none. Both that null and the exception are therefore treated as failure
            // below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "打开相机失败：" + e.getMessage());
            camera = null;
        }
        if (camera == null) {
            ToastUtil.show_short(this, "打开相机失败");
            return;
        }
        // Parameters are applied before preview starts, so the first frames already use the
        // computed orientation.
        setupCamera();
        // If the texture is not ready yet, onSurfaceTextureAvailable starts preview later. After a
        // saved picture, preview stays off so the photo panel is kept.
        if (textureView.isAvailable() && !pictureSaved) {
            startPreview(textureView.getSurfaceTexture());
        }
    }

    /**
     * 方向、对焦与照片尺寸
     */
    private void setupCamera() {
        // One angle serves both the on-screen preview and the rotation written into the JPEG.
        int degrees = getCameraRotation();
        camera.setDisplayOrientation(degrees);
        try {
            Camera.Parameters parameters = camera.getParameters();
            // 写出的 JPEG 与屏幕上看到的方向一致
            parameters.setRotation(degrees);
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous-picture focus is requested only when listed as supported; otherwise the
            // device's default focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            // 取支持的最大照片尺寸，证件上的字才清楚
            List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
            if (sizes != null && !sizes.isEmpty()) {
                // Keeps the size with the largest pixel area. For example, 4000x3000 (12,000,000)
                // wins over 4160x2340 (9,734,400). On equal areas the earlier list entry stays,
                // because the comparison is strict.
                Camera.Size largest = sizes.get(0);
                for (Camera.Size size : sizes) {
                    if (size.width * size.height > largest.width * largest.height) {
                        largest = size;
                    }
                }
                parameters.setPictureSize(largest.width, largest.height);
            }
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // 个别设备不接受参数，用默认参数继续拍
            LogUtil.e(TAG, "设置相机参数失败：" + e.getMessage());
        }
    }

    /**
     * 后置相机画面相对当前屏幕方向需要转的角度
     */
    private int getCameraRotation() {
        // Used only when no camera reports CAMERA_FACING_BACK.
        int sensorOrientation = 90;
        int number = Camera.getNumberOfCameras();
        for (int i = 0; i < number; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            // Only the first back-facing camera is read, which is the one Camera.open() opens.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                sensorOrientation = info.orientation;
                break;
            }
        }
        int displayDegrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                displayDegrees = 90;
                break;
            case Surface.ROTATION_180:
                displayDegrees = 180;
                break;
            case Surface.ROTATION_270:
                displayDegrees = 270;
                break;
            default:
                break;
        }
        // Adding 360 keeps the result non-negative. A sensor at 90 with the display at 270 gives
        // (90 - 270 + 360) % 360 = 180; at display rotation 0 it gives 90.
        return (sensorOrientation - displayDegrees + 360) % 360;
    }

    private void startPreview(SurfaceTexture surfaceTexture) {
        // Either half may be missing: the camera after onPause, or the texture before it becomes
        // available.
        if (camera == null || surfaceTexture == null) {
            return;
        }
        try {
            // The preview target must be attached before startPreview, or there is nothing to draw
            // into.
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, "开始预览失败：" + e.getMessage());
            ToastUtil.show_short(this, "打开相机失败");
        }
    }

    private void releaseCamera() {
        // Preview stops before release. The field is then nulled so that openCamera creates a
        // fresh instance on the next resume.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Cleared so the shutter is not left locked after the camera is reopened.
        takingPicture = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // After a saved picture the texture can come back, for example on returning to the screen,
        // without restarting preview, so the photo panel stays.
        if (!pictureSaved) {
            startPreview(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // 屏幕方向变了，预览方向跟着改
        if (camera != null) {
            // Only the display orientation is recomputed here; setupCamera's parameters are not
            // applied again.
            camera.setDisplayOrientation(getCameraRotation());
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (camera != null) {
            // Preview stops because its target texture is going away; the camera itself stays open
            // until onPause.
            camera.stopPreview();
        }
        // 返回 true 由 TextureView 释放纹理
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // 每一帧预览都会回调，这里没有要做的事
        return;
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity against the bound fields, so only the three views given
        // this listener in onCreate do anything.
        if (v == imageView) {
            takePicture();
        } else if (v == tv_cancel) {
            retake();
        } else if (v == tv_ok) {
            confirm();
        }
    }

    /**
     * 快门
     */
    private void takePicture() {
        if (camera == null) {
            ToastUtil.show_short(this, "相机未打开");
            return;
        }
        // A second tap before onPictureTaken has run is ignored.
        if (takingPicture) {
            return;
        }
        takingPicture = true;
        try {
            // Only the JPEG callback is given; the shutter and raw callbacks are null.
            camera.takePicture(null, null, this);
        } catch (RuntimeException e) {
            // Cleared on failure so the shutter can be pressed again.
            takingPicture = false;
            LogUtil.e(TAG, "拍照失败：" + e.getMessage());
            ToastUtil.show_short(this, "拍照失败");
        }
    }

    /**
     * JPEG 回调：写入 filePath 并显示；空照片或写入失败只提示，回到预览
     */
    @Override
    public void onPictureTaken(byte[] data, Camera cam) {
        // Cleared first so that every outcome below leaves the shutter usable.
        takingPicture = false;
        // Short-circuit order matters: writePicture runs only for non-empty data.
        if (data == null || data.length == 0 || !writePicture(data)) {
            ToastUtil.show_short(this, "拍照失败");
            restartPreview();
            return;
        }
        Bitmap bitmap = decodePicture();
        if (bitmap == null) {
            // 写出的不是能解码的图片，不能交给调用方
            new File(filePath).delete();
            ToastUtil.show_short(this, "拍照失败");
            restartPreview();
            return;
        }
        // Set only after both the write and the decode succeed; confirm and the surface callbacks
        // rely on this.
        pictureSaved = true;
        iv_picture.setImageBitmap(bitmap);
        showPicturePanel();
    }

    private boolean writePicture(byte[] data) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // If the directory cannot be created, the FileOutputStream below throws and the method
        // returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream outputStream = null;
        try {
            // Opening the stream replaces any earlier file at the path, so a retake overwrites the
            // previous photo.
            outputStream = new FileOutputStream(file);
            outputStream.write(data);
            outputStream.flush();
            // The finally block still closes the stream before this true reaches the caller.
            return true;
        } catch (IOException e) {
            LogUtil.e(TAG, "保存照片失败：" + e.getMessage());
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, "关闭文件失败：" + e.getMessage());
                }
            }
        }
    }

    /**
     * 按最长边不超过 1280 缩小后解码，只用于显示
     */
    private Bitmap decodePicture() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only width and height and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample size until the longest side fits. For 4000 px: 4000/2 = 2000, then
        // 4000/4 = 1000 ≤ 1280, so sampleSize is 4 and the bitmap is 1000 px. If the bounds cannot
        // be read they are -1, the loop never runs and the second decode returns null.
        while (longest / sampleSize > 1280) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // The file on disk keeps full size; only the displayed bitmap is reduced.
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 重拍
     */
    private void retake() {
        // The old file at filePath is left in place until the next shot overwrites it.
        pictureSaved = false;
        iv_picture.setImageBitmap(null);
        showPreviewPanel();
        // Order matters: the shutter panel is shown first, then preview resumes on the still-open
        // camera, if there is one.
        restartPreview();
    }

    /**
     * 确定：带回照片路径
     */
    private void confirm() {
        if (!pictureSaved) {
            ToastUtil.show_short(this, "请先拍照");
            return;
        }
        Intent intent = new Intent();
        // Returns the same path the caller passed in, not the image data.
        intent.putExtra("filePath", filePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 拍照后相机会停止预览，重新开始
     */
    private void restartPreview() {
        if (camera == null) {
            return;
        }
        if (textureView.isAvailable()) {
            // 相机可能是拍完照后重新打开的，还没接上预览纹理
            startPreview(textureView.getSurfaceTexture());
            return;
        }
        try {
            // With no available texture, only startPreview is retried, on whatever target the
            // camera already has.
            camera.startPreview();
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "重新预览失败：" + e.getMessage());
        }
    }

    private void showPreviewPanel() {
        // The two panels are mutually exclusive: the shutter shows only while the photo panel is
        // hidden.
        ll_picture.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    private void showPicturePanel() {
        ll_picture.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }
}
