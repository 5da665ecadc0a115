/*
 * Shows the driver's licence verification screen. On creation it asks the server whether the user
 * already has a licence record. If there is one, it shows the stored details and status. If there
 * is none, or the last attempt failed, it offers a camera or album photo through a popup. The
 * photo goes to a recognition request, whose result fills the text views and the pictureId,
 * start_date and end_date fields, and the submit button posts those values. Each request replaces
 * the one Subscription field and usually a fresh loadingDialog; each callback closes whichever
 * dialog the field holds when it runs.
 */
package com.pritevo.luckbull.main.module.mine.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritevo.luckbull.R;
import com.pritevo.luckbull.baseactivity.BaseActivity;
import com.pritevo.luckbull.customview.TakePhotoPopupWindow;
import com.pritevo.luckbull.login.model.CommonOutput;
import com.pritevo.luckbull.main.module.mine.model.DriverLicenseInfo;
import com.pritevo.luckbull.main.module.mine.model.DrivingLicenseImageResult;
import com.pritevo.luckbull.retrofithelper.RetrofitClient;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.TakePictureUtil;
import com.pritevo.luckbull.util.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;

/**
 * 驾照识别页面
 */
public class DriverLicenseIdentificationActivity extends BaseActivity implements View.OnClickListener, TakePhotoPopupWindow.OnItemClickListener {

    /**
     * Log tag for the query and recognition callbacks; the submission callbacks log with an empty
     * tag instead.
     */
    private final String TAG = DriverLicenseIdentificationActivity.class.getSimpleName();
    @BindView(R.id.tv_top_left)
    TextView tv_top_left;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;

    // 主布局
    @BindView(R.id.ll_driver_license_identification)
    LinearLayout ll_driver_license_identification;
    // 没有认证或者认证失败
    @BindView(R.id.tv_uploading_driving_licence_picture)
    TextView tv_uploading_driving_licence_picture;  // 上传驾照照片，开始执行认证
    @BindView(R.id.iv_driving_licence_picture)
    ImageView iv_driving_licence_picture;   // 执行认证的驾照照片
    @BindView(R.id.bt_commit)
    Button bt_commit;   // 提交信息
    // 认证后的信息显示
    @BindView(R.id.include_identification)
    LinearLayout include_identification;    // 认证后参数
    @BindView(R.id.tv_hint)
    TextView tv_hint;   // 认证失败后的提示信息
    @BindView(R.id.ll_take_picture)
    LinearLayout ll_take_picture;   // 未认证或认证失败时显示的内容
    @BindView(R.id.tv_defeated_cause)
    TextView tv_defeated_cause;   // 认证失败原因提示
    // 认证后，驾照参数的显示
    @BindView(R.id.iv_identification_type)
    ImageView iv_identification_type;   // 认证的状态
    @BindView(R.id.tv_identification_type)
    TextView tv_identification_type;   // 认证的状态
    @BindView(R.id.tv_name)
    TextView tv_name;   // 姓名
    @BindView(R.id.tv_number)
    TextView tv_number;   // 证件号
    @BindView(R.id.tv_vehicle_type)
    TextView tv_vehicle_type;   // 准驾车型
    @BindView(R.id.tv_expiration_date)
    TextView tv_expiration_date;   // 有效期


    /**
     * 提示框
     */
    private LoadingDialog loadingDialog;

    // 上下文对象
    private Context mContext;

    // 正在进行的请求（查询、识别或提交，同时只有一个），onDestroy 时取消
    private Subscription subscription;

    /**
     * Request codes passed to TakePictureUtil when opening the camera or album and compared again
     * in onActivityResult, so the two values must stay different.
     */
    private final int REQUEST_PICTURE_CAMERA = 0;   // 拍照
    private final int REQUEST_PICTURE_ALBUM = 1;    // 相册
    TakePictureUtil takePictureUtil;
    private TakePhotoPopupWindow takePhotoPopupWindow;  // 打开相机或者相册

    /**
     * These three are set only by a successful recognition in getIdentificationDriver, never by
     * getDriverLicense, so commitData rejects a submit until a photo has been recognised in this
     * screen.
     */
    private String pictureId;   // 驾驶证照片ID
    private String start_date = null;   // 有效期的开始时间
    private String end_date = null; // 有效期的结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_license_identification);
        // Binding must happen before any bound view is touched, including the listeners set below
        // and the callbacks of the query started at the end.
        ButterKnife.bind(this);
        mContext = this;
        // This dialog stays open until the query started by getDriverLicense reaches onCompleted
        // or onError.
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setLoadingText("正在查询数据...").show();
        tv_top_title.setText("驾照认证");
        tv_top_left.setOnClickListener(this);
        tv_uploading_driving_licence_picture.setOnClickListener(this);
        bt_commit.setOnClickListener(this);

        takePictureUtil = new TakePictureUtil(mContext);
        takePhotoPopupWindow = new TakePhotoPopupWindow(mContext);
        // Routes the popup's camera and album choices to setOnOpenCameraClick and
        // setOnOpenAlbumClick below.
        takePhotoPopupWindow.setOnItemClickListener(this);
        // Started last so that the views, the dialog and the popup exist before any callback can
        // use them.
        getDriverLicense();
    }

    /**
     * 获取用户驾照是否认证过的信息，如果认证过，则直接展示参数
     * 没有认证过，就显示认证页面
     */
    private void getDriverLicense() {
        // The Subscription is kept so onDestroy can cancel it, but later recognition and submit
        // requests overwrite this field, so only the newest request is ever cancelled.
        subscription = RetrofitClient.getInstance(mContext).getDriverLicense(new Subscriber<DriverLicenseInfo>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "Retrofit—-----getDriverLicense----—onCompleted:: ");
                loadingDialog.close();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "Retrofit—-----getDriverLicense----—onCompleted:: ");
                // Any other error type shows no toast, but the dialog is still closed below.
                if (e instanceof ConnectException) {
                    ToastUtil.show_short(mContext, "请检查网络！！！");
                } else if (e instanceof SocketTimeoutException) {
                    ToastUtil.show_short(mContext, "网络超时，请重试！！！");
                }
                loadingDialog.close();
            }

            @Override
            public void onNext(DriverLicenseInfo driverLicenseInfo) {
                LogUtil.d(TAG, "Retrofit—-----getDriverLicense----—onCompleted:: ");
                // A resultStates of 0 means the query succeeded; any other value shows a toast and
                // closes the screen.
                if (driverLicenseInfo.getResultStates() == 0) {
                    if (driverLicenseInfo.getContent() == null) {
                        // 当前用户没有驾照认证信息
                        include_identification.setVisibility(View.GONE);
                        ll_take_picture.setVisibility(View.VISIBLE);
                        bt_commit.setVisibility(View.VISIBLE);
                    } else {
                        // 当前用户有驾照认证信息
                        include_identification.setVisibility(View.VISIBLE);
                        ll_take_picture.setVisibility(View.GONE);
                        bt_commit.setVisibility(View.GONE);

                        // Each missing field is shown as empty text rather than passing null to
                        // setText.
                        tv_name.setText(driverLicenseInfo.getContent().getDriverName() == null ? "" : driverLicenseInfo.getContent().getDriverName());
                        tv_number.setText(driverLicenseInfo.getContent().getLicenseNumber() == null ? "" : driverLicenseInfo.getContent().getLicenseNumber());
                        tv_vehicle_type.setText(driverLicenseInfo.getContent().getAllowType() == null ? "" : driverLicenseInfo.getContent().getAllowType());
                        // Each time keeps at most its first 10 characters, so a 19-character
                        // timestamp is shown as its 10-character date part, a shorter one such as
                        // "长期" as it is, and a null one as empty text.
                        String startTime = driverLicenseInfo.getContent().getStartTime() == null ? "" : driverLicenseInfo.getContent().getStartTime();
                        String endTime = driverLicenseInfo.getContent().getEndTime() == null ? "" : driverLicenseInfo.getContent().getEndTime();
                        tv_expiration_date.setText(startTime.substring(0, Math.min(10, startTime.length())) + "—" + endTime.substring(0, Math.min(10, endTime.length())));

                        // status   认证状态 1 认证中   2 认证成功  3 认证失败
                        int status = driverLicenseInfo.getContent().getStatus();
                        // A status outside 1 to 3 leaves the icon, label, hint and failure cause
                        // exactly as the layout or an earlier call left them.
                        if (status == 1) {
                            iv_identification_type.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.identification1));
                            tv_identification_type.setText("认证中");
                            tv_defeated_cause.setVisibility(View.GONE);
                            tv_hint.setVisibility(View.GONE);
                        } else if (status == 2) {
                            iv_identification_type.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.identification2));
                            tv_identification_type.setText("认证成功");
                            tv_defeated_cause.setVisibility(View.GONE);
                            tv_hint.setVisibility(View.GONE);
                        } else if (status == 3) {
                            iv_identification_type.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.identification3));
                            tv_identification_type.setText("认证失败");
                            tv_defeated_cause.setText("失败原因：照片不够清晰，文字无法识别");
                            tv_defeated_cause.setVisibility(View.VISIBLE);
                            tv_hint.setText("请重新上传驾驶证后提交");
                            tv_hint.setVisibility(View.VISIBLE);
                            // On failure the photo area and button reappear beside the result
                            // block, and the shown values are cleared, so a new recognition has to
                            // refill name and number before commitData can pass.
                            ll_take_picture.setVisibility(View.VISIBLE);
                            bt_commit.setVisibility(View.VISIBLE);

                            tv_name.setText("");
                            tv_number.setText("");
                            tv_vehicle_type.setText("");
                            tv_expiration_date.setText("");
                        }
                    }
                } else {
                    ToastUtil.show_short(mContext, "获取数据失败");
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    /**
     * 取消未完成的请求，释放上下文和控件引用
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling first stops the pending callbacks, which use mContext and the views, from
        // running after the fields below are cleared.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (mContext != null) {
            mContext = null;
        }
        if (tv_top_left != null) {
            tv_top_left = null;
        }
        LogUtil.d(TAG, "--------------onDestroy");
    }

    // 处理点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_top_left:  // 返回
                finish();
                break;
            case R.id.tv_uploading_driving_licence_picture:  // 上传驾照照片开始认证
                // Opens the popup at the bottom centre of the root layout; the user's choice comes
                // back through the OnItemClickListener methods at the end of the class.
                takePhotoPopupWindow.showAtLocation(ll_driver_license_identification, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.bt_commit:    // 提交信息
                commitData();
                break;
        }
    }

    /**
     * 上传信息，提交
     */
    private void commitData() {
        // The checks run in order and only the first missing value is reported; for example, a
        // recognition that returned a name and number but no start date shows the start-date
        // message. Vehicle type is not checked, so it may be sent empty.
        if (TextUtils.isEmpty(pictureId)) {
            ToastUtil.show_short(mContext, "无驾驶证照片数据");
        } else if (TextUtils.isEmpty(tv_name.getText())) {
            ToastUtil.show_short(mContext, "姓名无数据");
        } else if (TextUtils.isEmpty(tv_number.getText())) {
            ToastUtil.show_short(mContext, "证件号码无数据");
        } else if (TextUtils.isEmpty(start_date)) {
            ToastUtil.show_short(mContext, "有效期开始日期无数据");
        } else if (TextUtils.isEmpty(end_date)) {
            ToastUtil.show_short(mContext, "有效期结束日期无数据");
        } else {
            // A new dialog is made for each submit; its success and failure texts appear when
            // onNext or onError calls loadSuccess or loadFailed.
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setLoadingText("正在提交数据...")
                    .setSuccessText("提交数据成功")
                    .setFailedText("提交数据失败")
                    .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO)
                    .show();
            // Name, number and vehicle type come from the text views that recognition filled,
            // while the dates come from the fields, which already hold at most 10 characters each.
            HashMap<String, String> map = new HashMap<>();
            map.put("driverName", tv_name.getText().toString());
            map.put("licenseNumber", tv_number.getText().toString());
            map.put("startTime", start_date);
            map.put("endTime", end_date);
            map.put("allowType", tv_vehicle_type.getText().toString());
            map.put("frontPictureId", pictureId);
            subscription = RetrofitClient.getInstance(mContext).uploadValidateDriverLicense(map, new Subscriber<CommonOutput>() {
                @Override
                public void onCompleted() {
                    // onCompleted only logs; this dialog is ended solely by loadSuccess or
                    // loadFailed.
                    LogUtil.d("", "-----uploadValidateDriverLicense----onCompleted：-------");
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.d("", "----uploadValidateDriverLicense------onError：-------");
                    ToastUtil.show_short(mContext, "失败");
                    loadingDialog.loadFailed();
                }

                @Override
                public void onNext(CommonOutput commonOutput) {
                    if (commonOutput.getResultStates() == 0) {
                        // Disabling and greying the button before finishing keeps a second tap
                        // from sending the same data again.
                        bt_commit.setEnabled(false);
                        bt_commit.setBackgroundResource(R.drawable.order_button_gray_background);
                        loadingDialog.loadSuccess();
                        ToastUtil.show_short(mContext, "信息上传成功");
                        ((Activity) mContext).finish();
                    } else {
                        loadingDialog.loadFailed();
                    }
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or album result is ignored and leaves the screen unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICTURE_CAMERA) { // 打开相机
                // The dialog is shown before the path is checked, so the null branch below has to
                // close it.
                loadingDialog = new LoadingDialog(mContext);
                loadingDialog.setLoadingText("正在识别驾驶证信息...").show();
                String filePath = data.getStringExtra("filePath");
                if (filePath == null) {
                    ToastUtil.show_long(mContext, "拍照失败，请重新拍照");
                    loadingDialog.close();
                } else {
                    // The full file is decoded only for the preview; recognition receives the
                    // path, not this bitmap.
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    tv_uploading_driving_licence_picture.setText("重新上传");
                    tv_uploading_driving_licence_picture.setCompoundDrawables(null, null, null, null);
                    iv_driving_licence_picture.setImageBitmap(bitmap);
                    getIdentificationDriver(filePath);
                }
            } else if (requestCode == REQUEST_PICTURE_ALBUM) { // 打开相册
                // The album branch checks both the intent and its Uri and shows a toast without
                // opening a dialog if either is missing.
                if (data == null) {
                    ToastUtil.show_long(mContext, "获取照片失败");
                } else {
                    Uri uri = data.getData();
                    if (uri == null) {
                        ToastUtil.show_long(mContext, "获取照片失败");
                    } else {
                        loadingDialog = new LoadingDialog(mContext);
                        loadingDialog.setLoadingText("正在识别驾驶证信息...").show();
                        // getAlbumImage reports back asynchronously with a bitmap and an output
                        // file path; the dialog shown above covers that wait, and on success the
                        // output path, not the original Uri, goes to recognition.
                        takePictureUtil.getAlbumImage(uri, new FileWithBitmapCallback() {
                            @Override
                            public void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t) {
                                if (isSuccess) {
                                    tv_uploading_driving_licence_picture.setText("重新上传");
                                    tv_uploading_driving_licence_picture.setCompoundDrawables(null, null, null, null);
                                    iv_driving_licence_picture.setImageBitmap(bitmap);
                                    getIdentificationDriver(outfile);
                                } else {
                                    ToastUtil.show_long(mContext, "拍照失败，请重新拍照");
                                    loadingDialog.close();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Sends the image at imagePath for recognition and fills the form from the result. A null path
     * closes the current dialog at once; otherwise the dialog closes in onCompleted or onError,
     * and onNext only updates views and fields.
     */
    private void getIdentificationDriver(String imagePath) {
        if (imagePath == null) {
            ToastUtil.show_short(mContext, "无法识别,请重试");
            loadingDialog.close();
        } else {
            subscription = RetrofitClient.getInstance(mContext).identificationDriver(imagePath, new Subscriber<DrivingLicenseImageResult>() {
                @Override
                public void onCompleted() {
                    LogUtil.d(TAG, "Retrofit—----onActivityResult----—onCompleted: ");
                    loadingDialog.close();
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.e(TAG, "Retrofit—----onActivityResult----—onError: " + e.toString());
                    ToastUtil.show_short(mContext, "未能识别到图片文字,请重试");
                    loadingDialog.close();
                }

                @Override
                public void onNext(DrivingLicenseImageResult drivingLicenseOutPut) {
                    // Every rejection below (a non-zero state, null content, or isSuccess false)
                    // shows a toast and keeps the values from any earlier recognition, which a
                    // later submit would still use.
                    if (drivingLicenseOutPut.getResultStates() == 0) {  // 成功,返回驾驶证图片数据
                        if (drivingLicenseOutPut.getContent() == null) {
                            ToastUtil.show_short(mContext, "未能识别到图片文字,请重试");
                        } else {
                            if (!drivingLicenseOutPut.getContent().isSuccess()) {
                                ToastUtil.show_short(mContext, "识别到图片失败,请重试");
                            } else {
                                tv_name.setText(drivingLicenseOutPut.getContent().getName() == null ? "" : drivingLicenseOutPut.getContent().getName());
                                tv_number.setText(drivingLicenseOutPut.getContent().getNumber() == null ? "" : drivingLicenseOutPut.getContent().getNumber());
                                tv_vehicle_type.setText(drivingLicenseOutPut.getContent().getVehicleType() == null ? "" : drivingLicenseOutPut.getContent().getVehicleType());
                                // If the result has no picture id this stays null, and commitData
                                // will then refuse to submit.
                                pictureId = drivingLicenseOutPut.getContent().getPictureId();

                                start_date = drivingLicenseOutPut.getContent().getStartDate();
                                // A date longer than 10 characters keeps only its first 10, so a
                                // 19-character value becomes its 10-character prefix, and a
                                // shorter value is stored unchanged.
                                if (start_date != null && start_date.length() > 10) {
                                    start_date = start_date.substring(0, 10);
                                }

                                end_date = drivingLicenseOutPut.getContent().getEndDate();
                                if (end_date != null && end_date.length() > 10) {
                                    end_date = end_date.substring(0, 10);
                                }
                                // The displayed range uses the same truncated values that
                                // commitData later sends as startTime and endTime.
                                tv_expiration_date.setText(start_date + "—" + end_date);
                            }
                        }
                    } else {
                        ToastUtil.show_short(mContext, "未能识别到图片文字,请重试");
                    }
                }
            });
        }
    }

    @Override
    public void setOnOpenCameraClick(View view) {
        // The camera result comes back to onActivityResult with REQUEST_PICTURE_CAMERA and a
        // "filePath" extra in the intent.
        takePictureUtil.openDrivingLicenceCamera(REQUEST_PICTURE_CAMERA);
    }

    @Override
    public void setOnOpenAlbumClick(View view) {
        // The album result comes back to onActivityResult with REQUEST_PICTURE_ALBUM and the
        // chosen image as the intent's Uri.
        takePictureUtil.openAlbum(REQUEST_PICTURE_ALBUM);
    }
}
