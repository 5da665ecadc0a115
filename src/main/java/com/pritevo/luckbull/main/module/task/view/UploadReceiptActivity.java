/*
 * Lets the user attach a receipt photo and a cargo weight to the waybill number passed in the
 * launching intent, upload both, and hand a result back to the caller. The photo comes from the
 * camera or the album. The TakePhotoPopupWindow callbacks start the picking activity through
 * TakePictureUtil. onActivityResult then loads a preview Bitmap and records the image file path in
 * imagePath. uploadData later reads that path together with the weight field. Only a fully
 * completed call whose response reports success sets MainActivity.RESULT_UPLOAD_RECEIPT with a
 * true "type" extra and finishes the screen; any other outcome leaves it open for another try.
 */
package com.pritevo.luckbull.main.module.task.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritevo.luckbull.R;
import com.pritevo.luckbull.baseactivity.BaseActivity;
import com.pritevo.luckbull.customview.TakePhotoPopupWindow;
import com.pritevo.luckbull.login.model.CommonOutput;
import com.pritevo.luckbull.main.view.MainActivity;
import com.pritevo.luckbull.retrofithelper.RetrofitClient;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.TakePictureUtil;
import com.pritevo.luckbull.util.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.util.HashMap;

import rx.Subscriber;

public class UploadReceiptActivity extends BaseActivity implements View.OnClickListener, TakePhotoPopupWindow.OnItemClickListener {

    private final String TAG = "UploadReceiptActivity";
    /**
     * Used both as a Context and, in the upload subscriber, cast back to Activity to finish this
     * screen.
     */
    private Context mContext = this;

    @BindView(R.id.tv_top_left)
    TextView tv_top_left;

    @BindView(R.id.tv_top_title)
    TextView tv_top_title;

    @BindView(R.id.ll_upload_receipt)
    LinearLayout ll_upload_receipt;

    @BindView(R.id.tv_uploading_picture)
    TextView tv_uploading_picture;

    @BindView(R.id.iv_picture)
    ImageView iv_picture;

    @BindView(R.id.et_weight)
    EditText et_weight;

    @BindView(R.id.bt_upload)
    Button bt_upload;

    private LoadingDialog loadingDialog;

    private TakePhotoPopupWindow takePhotoPopupWindow;

    private TakePictureUtil takePictureUtil;

    /**
     * Passed to openSystemCamera and openAlbum and matched again in onActivityResult, so the two
     * codes must stay distinct.
     */
    private final int REQUEST_PICTURE_CAMERA = 0;
    private final int REQUEST_PICTURE_ALBUM = 1;

    private String number;
    /**
     * Stays null until a picture is chosen; uploadData refuses to send while it is empty.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_upload_receipt);
            ButterKnife.bind(this);

            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setLoadingText("正在上传数据...");

            // Callers must start this screen with a "number" extra; it is sent to the server as
            // the "number" form field.
            number = getIntent().getExtras().getString("number");

            // Without a number no listener is wired and the screen closes right after the toast.
            if (number == null) {
                ToastUtil.show_short(mContext, "无法获取运单号！！！");
                finish();
            } else {
                tv_top_left.setOnClickListener(this);
                tv_top_title.setText("上传回单");

                //上传按钮
                tv_uploading_picture.setOnClickListener(this);
                bt_upload.setOnClickListener(this);

                // Must exist before the popup can fire its callbacks, since both open actions and
                // onActivityResult go through it.
                takePictureUtil = new TakePictureUtil(mContext);

                takePhotoPopupWindow = new TakePhotoPopupWindow(mContext);
                takePhotoPopupWindow.setOnItemClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Independent checks rather than else-if; a click view matches at most one of them anyway.
        if (v == tv_top_left) {
            finish();
        }
        if (v == tv_uploading_picture) {
            // Anchors the camera/album chooser to the bottom of the root layout.
            takePhotoPopupWindow.showAtLocation(ll_upload_receipt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        if (v == bt_upload) {
            uploadData();
        }
    }


    /**
     * Validates that a photo path and a weight exist, then sends the image path plus the number
     * and productWeight form fields through RetrofitClient; the anonymous subscriber handles the
     * outcome on its callbacks.
     */
    private void uploadData() {
        // The dialog is shown before validation, so each early return below has to close it again.
        loadingDialog.show();

        if (TextUtils.isEmpty(imagePath)) {
            ToastUtil.show_short(mContext, "未获取到照片数据");
            loadingDialog.close();
            return;
        }
        // Only emptiness is checked; any non-empty text, numeric or not, is sent as typed.
        if (TextUtils.isEmpty(et_weight.getText())) {
            ToastUtil.show_short(mContext, "未获取到货物重量数据");
            loadingDialog.close();
            return;
        }
        HashMap<String, String> formFields = new HashMap<>();
        formFields.put("number", number);
        formFields.put("productWeight", et_weight.getText().toString());
        RetrofitClient.getInstance(mContext).confirmTransportOrderArrived(imagePath, formFields, new Subscriber<CommonOutput>() {
            // In RxJava 1, onCompleted is never called after onError, so the result is set and the
            // screen finishes only when the call ran to completion and the server took the upload.
            private boolean uploaded;

            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "Retrofit——onCompleted:: ");
                loadingDialog.close();
                if (!uploaded) {
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("type", true);
                setResult(MainActivity.RESULT_UPLOAD_RECEIPT, intent);

                ((Activity) mContext).finish();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "Retrofit——onError:: " + e.toString());
                loadingDialog.close();
            }

            @Override
            public void onNext(CommonOutput data) {
                LogUtil.d(TAG, "Retrofit——onNext:: ");
                // A resultStates of 0 means success; any other value leaves uploaded false, so
                // onCompleted only closes the dialog and the screen stays open.
                if (data.getResultStates() == 0) {
                    LogUtil.d(TAG, "Retrofit——onNext-------成功: ");
                    ToastUtil.show_long(mContext, "上传成功");
                    uploaded = true;
                    // Clears the weight and preview; imagePath keeps its value, but onCompleted
                    // finishes the screen right after.
                    et_weight.setText(null);
                    iv_picture.setImageBitmap(null);

                } else {
                    LogUtil.d(TAG, "Retrofit——onNext-------失败: ");
                    ToastUtil.show_long(mContext, "上传失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers are ignored, so imagePath keeps whatever an earlier pick
        // set.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICTURE_CAMERA) {
                // The camera result carries no path; the file is the one TakePictureUtil told the
                // camera to write, so it is read back from the util.
                imagePath = takePictureUtil.getsFilePath();
                if (TextUtils.isEmpty(imagePath)) {
                    ToastUtil.show_long(mContext, "拍照失败");
                } else {
                    // The callback only updates the preview and button label; imagePath is already
                    // the camera file path.
                    takePictureUtil.getCameraImage(takePictureUtil.getsFilePath(), new FileWithBitmapCallback() {
                        @Override
                        public void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t) {
                            if (isSuccess) {
                                tv_uploading_picture.setText("重新上传");
                                tv_uploading_picture.setCompoundDrawables(null,null,null,null);
                                iv_picture.setImageBitmap(bitmap);
                                LogUtil.d("", "正面照片路径是：-------" + takePictureUtil.getsFilePath());
                            } else {
                                ToastUtil.show_long(mContext, "拍照失败，请重新拍照");
                            }
                        }
                    });
                }
            } else if (requestCode == REQUEST_PICTURE_ALBUM) {
                // An album pick must return an intent whose data Uri points at the chosen image.
                if (data == null) {
                    ToastUtil.show_long(mContext, "获取照片失败");
                } else {
                    try {
                        Uri selectedImage = data.getData();
                        if (selectedImage == null) {
                            ToastUtil.show_long(mContext, "获取照片失败");
                        } else {
                            takePictureUtil.getAlbumImage(selectedImage, new FileWithBitmapCallback() {
                                @Override
                                public void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t) {
                                    if (isSuccess) {
                                        // For album picks the upload uses the callback's output
                                        // file, set only when loading succeeded.
                                        imagePath = outfile;
                                        tv_uploading_picture.setText("重新上传");
                                        tv_uploading_picture.setCompoundDrawables(null,null,null,null);
                                        iv_picture.setImageBitmap(bitmap);
                                    } else {
                                        ToastUtil.show_long(mContext, "获取照片失败");
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 选择相册或者拍照的点击回调
     */
    @Override
    public void setOnOpenCameraClick(View v) {
        // The result comes back to onActivityResult under REQUEST_PICTURE_CAMERA.
        takePictureUtil.openSystemCamera(REQUEST_PICTURE_CAMERA);
    }

    /**
     * Opens the gallery; the chosen image comes back to onActivityResult under
     * REQUEST_PICTURE_ALBUM.
     */
    @Override
    public void setOnOpenAlbumClick(View v) {
        takePictureUtil.openAlbum(REQUEST_PICTURE_ALBUM);
    }


}
