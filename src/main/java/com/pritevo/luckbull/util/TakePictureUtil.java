/*
 * Starts image capture from an Activity: the system gallery picker, the system camera, or one of
 * several capture activities. It then compresses the chosen image with Tiny into an "image" folder
 * under the app's external cache directory. Camera launches name a timestamped .jpg and store its
 * absolute path in filePath, which getsFilePath returns once the caller's onActivityResult gets
 * the same request code. Every launch casts context to Activity. After openSystemCamera,
 * getCameraImage(callback) works on imageFile. After a capture activity, the caller passes the
 * path to getCameraImage(path, callback). Gallery results go through getAlbumImage.
 */
package com.pritevo.luckbull.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.pritevo.luckbull.application.AbsSuperApplication;
import com.pritevo.luckbull.customview.DrivingLicenceCameraActivity;
import com.pritevo.luckbull.customview.IdentityCardFrontCameraActivity;
import com.pritevo.luckbull.customview.IdentityCardReverseCameraActivity;
import com.pritevo.luckbull.customview.VehicleLicenceCameraActivity;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.File;

/**
 * 拍照工具
 */

public class TakePictureUtil {
    /**
     * Only openSystemCamera assigns this, so getCameraImage(callback) needs a system camera launch
     * on this instance first, or imageFile is null.
     */
    private File imageFile;
    /**
     * The target of the latest camera launch or gallery compression, for example
     * <externalCacheDir>/image/<time>.jpg. Each such call overwrites it.
     */
    private String filePath;
    private Context context;
    private String sFileName;
    private float DEGREES = 0.0f;

    public String getsFilePath() {
        return filePath;
    }

    /**
     * A null argument leaves the field null, so every launch and compress method needs a non-null
     * Activity passed here.
     */
    public TakePictureUtil(Context context) {
        if (context != null) {
            this.context = context;
        }
    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//  设置   设置   设置   设置   设置  设置   设置  设置   设置   设置   设置   设置   设置  设置   设置  设置   设置   //
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public TakePictureUtil setFileName(String fileName) {
        // Returns this for chaining. Both camera launches replace this name with a timestamped
        // one.
        this.sFileName = fileName;
        return this;
    }

    /**
     * Stores the value and returns this for chaining.
     */
    public TakePictureUtil setRotate(float degrees){
        DEGREES = degrees;
        return this;
    }
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//   打开相册   打开相机    打开相册  打开相册  打开相册      打开相机     打开相机    打开相机  打开相册   //
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 打开相册
     */
    public void openAlbum(int requestCode) {
        // The picked image comes back as the data Uri of the result intent, which can be handed to
        // getAlbumImage.
        Intent tagIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        tagIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((Activity) context).startActivityForResult(tagIntent, requestCode);
    }

    /**
     * 打开相机
     */
    public void openSystemCamera(final int requestCode) {
        // Any exception is printed and the launch is skipped. This includes a null external cache
        // directory, or getUriForFile rejecting a path its provider does not cover.
        try {
            String storageState = Environment.getExternalStorageState();
            // When storage is not mounted, only a toast appears: no intent starts, and imageFile
            // and filePath keep their old values.
            if (!Environment.MEDIA_MOUNTED.equals(storageState)) {
                ToastUtil.show_short(context, "请检查SD是否存在！！！");
            } else {
                // Each launch takes a new time-based name, so a name from setFileName never
                // reaches the camera.
                sFileName = TimeUtil.getNowTime1() + ".jpg";
                File outDir = new File(context.getExternalCacheDir().getAbsolutePath() + "/image");
                // mkdirs also creates missing parent folders. Its boolean result is ignored.
                if (!outDir.exists()) {
                    outDir.mkdirs();
                }
                // imageFile and filePath describe the same file. With cache dir /a/cache and name
                // t.jpg, both are /a/cache/image/t.jpg.
                imageFile = new File(context.getExternalCacheDir().getAbsolutePath() + "/image", sFileName);
                filePath = context.getExternalCacheDir().getAbsolutePath() + "/image/" + sFileName;
                final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri;
                // This authority must match a FileProvider in the manifest whose paths include
                // this folder; otherwise getUriForFile throws IllegalArgumentException, which
                // lands in the catch below.
                String authority = "com.pritevo.luckbull.fileprovider";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(context, authority, imageFile);
                } else {
                    uri = Uri.fromFile(imageFile);
                }
                // The camera app writes the full photo to this Uri, so the result is read from
                // imageFile or filePath, not from the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                // All three permissions must already be granted to launch at once.
                if (PermissionsUtil.hasPermission(AbsSuperApplication.getContext(), Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {

                    // The request is asynchronous. On grant, the prepared intent starts with the
                    // same request code. On denial nothing happens, so no result ever arrives for
                    // that request code.
                    PermissionsUtil.requestPermission(AbsSuperApplication.getContext(),
                            new PermissionListener() {
                                @Override
                                public void permissionGranted(@NonNull String[] permission) {
                                    ((Activity) context).startActivityForResult(intent, requestCode);
                                }

                                @Override
                                public void permissionDenied(@NonNull String[] permission) {

                                }
                            },
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义相机
     */
    private void openCustomCamera(int requestCode, Class<?> cls) {
        // Like openSystemCamera, storage problems and exceptions end the launch with only a toast
        // or a printed trace.
        try {
            String storageState = Environment.getExternalStorageState();
            if (!Environment.MEDIA_MOUNTED.equals(storageState)) {
                ToastUtil.show_short(context, "请检查SD是否存在！！！");
            } else {
                sFileName = TimeUtil.getNowTime1() + ".jpg";
                File outDir = new File(context.getExternalCacheDir().getAbsolutePath() + "/image");
                if (!outDir.exists()) {
                    outDir.mkdirs();
                }
                // imageFile is not set here, so compress this capture with getCameraImage(path,
                // callback), passing getsFilePath().
                filePath = context.getExternalCacheDir().getAbsolutePath() + "/image/" + sFileName;
                // An explicit intent to the given activity. Unlike the system camera path, no
                // runtime permissions are checked here.
                final Intent intent = new Intent(context, cls);

                // The target path goes to the launched activity under the "filePath" extra.
                intent.putExtra("filePath", filePath);
                ((Activity) context).startActivityForResult(intent, requestCode);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拍摄身份证正面
     */
    public void openIdentityCardFrontCamera(int requestCode) {
        // openCustomCamera catches its own exceptions, so this outer catch rarely receives
        // anything. The other three wrappers follow the same pattern.
        try {
            openCustomCamera(requestCode, IdentityCardFrontCameraActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 拍摄身份证反面
     */
    public void openIdentityCardReverseCamera(int requestCode) {
        try {
            openCustomCamera(requestCode, IdentityCardReverseCameraActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 输入驾驶证
     */
    public void openDrivingLicenceCamera(int requestCode) {
        try {
            openCustomCamera(requestCode, DrivingLicenceCameraActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 输入行驶证
     */
    public void openVehicleLicenceCamera(int requestCode) {
        try {
            openCustomCamera(requestCode, VehicleLicenceCameraActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//  压缩图片             压缩图片        压缩图片      压缩图片        压缩图片           压缩图片        压缩图片   //
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 压缩拍照图片
     */
    public void getCameraImage(FileWithBitmapCallback fileWithBitmapCallback) {
        // The output path equals the source, so the original photo is overwritten by the
        // compressed one. The callback receives the result asynchronously.
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        //压缩在原路径
        options.outfile = imageFile.getAbsolutePath();
        Tiny.getInstance().source(imageFile.getAbsolutePath()).asFile().withOptions(options).compress(fileWithBitmapCallback);
    }

    /**
     * 压缩拍照图片
     */
    public void getCameraImage(String path, FileWithBitmapCallback fileWithBitmapCallback) {
        // For captures where imageFile is unset. The file at path is replaced in place.
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        //压缩在原路径
        options.outfile = path;
        Tiny.getInstance().source(path).asFile().withOptions(options).compress(fileWithBitmapCallback);
    }

    /**
     * 压缩选取相册图片
     */
    public void getAlbumImage(Uri uri, FileWithBitmapCallback fileWithBitmapCallback) {
        // This local shadows the field, so the sFileName field keeps its previous value.
        String sFileName = TimeUtil.getNowTime1() + ".jpg";
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        File outDir = new File(context.getExternalCacheDir().getAbsolutePath() + "/image");
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        File file = new File(context.getExternalCacheDir().getAbsolutePath() + "/image", sFileName);
        //压缩到缓存目录下的新文件
        options.outfile = file.getAbsolutePath();
        // filePath is set before compression finishes, so getsFilePath already returns the output
        // path while Tiny is still working or after it fails.
        filePath = file.getAbsolutePath();
        // The image behind the picker Uri is only read. The compressed copy goes to the new cache
        // file.
        Tiny.getInstance().source(uri).asFile().withOptions(options).compress(fileWithBitmapCallback);
    }


}
