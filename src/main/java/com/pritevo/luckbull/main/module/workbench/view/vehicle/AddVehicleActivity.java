/*
 * Collects a vehicle's details and submits them. A popup offers camera or album, and the chosen
 * picture is shown on screen. The picture's file is then sent to a recognition request, whose
 * reply fills the plate, type, owner and VIN fields and supplies a pictureId. The user taps one of
 * four plate-colour tiles, then submits. commitData checks every value and posts them through
 * RetrofitClient.addVehicle, closing the screen when resultStates is 0. pictureId, sVehicleColor
 * and loadingDialog are shared across these callbacks. pictureId is set only by a successful
 * recognition, so a recognised picture must come before any submission.
 */
package com.pritevo.luckbull.main.module.workbench.view.vehicle;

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
import com.pritevo.luckbull.main.module.workbench.model.DrivingLicenseInfo;
import com.pritevo.luckbull.retrofithelper.RetrofitClient;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.TakePictureUtil;
import com.pritevo.luckbull.util.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.util.HashMap;

import rx.Subscriber;

/**
 * 添加车辆
 */
public class AddVehicleActivity extends BaseActivity implements View.OnClickListener, TakePhotoPopupWindow.OnItemClickListener {

    /**
     * Root layout, used as the anchor view when the photo popup is shown at the bottom of the
     * screen.
     */
    @BindView(R.id.ll_add_vehicle)
    LinearLayout ll_add_vehicle;
    @BindView(R.id.tv_top_left)
    TextView tv_top_left;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.tv_driving_license)
    TextView tv_driving_license;
    @BindView(R.id.iv_driving_license)
    ImageView iv_driving_license;
    @BindView(R.id.tv_number_plates)
    TextView tv_number_plates;
    @BindView(R.id.tv_vehicle_type)
    TextView tv_vehicle_type;
    @BindView(R.id.tv_owner_name)
    TextView tv_owner_name;
    @BindView(R.id.tv_vin)
    TextView tv_vin;
    @BindView(R.id.tv_vehicles_color_blue)
    TextView tv_vehicles_color_blue;
    @BindView(R.id.tv_vehicles_color_yellow)
    TextView tv_vehicles_color_yellow;
    @BindView(R.id.tv_vehicles_color_green)
    TextView tv_vehicles_color_green;
    @BindView(R.id.tv_vehicles_color_yellow_green)
    TextView tv_vehicles_color_yellow_green;
    @BindView(R.id.bt_add_vehicle)
    Button bt_add_vehicle;
    private final String TAG = "AddVehicleActivity";
    /**
     * Request codes passed to TakePictureUtil and matched again in onActivityResult to tell a
     * camera result from an album result.
     */
    private final int REQUEST_PICTURE_CAMERA = 0;//拍照
    private final int REQUEST_PICTURE_ALBUM = 1;//相册
    private Context mContext = this;
    private TakePictureUtil takePictureUtil;
    private TakePhotoPopupWindow takePhotoPopupWindow;
    /**
     * Stays null until a colour tile is tapped; commitData refuses to submit while it is empty.
     */
    private String sVehicleColor = null;//车牌颜色
    /**
     * A new dialog is created for each operation, and the callbacks close whichever instance this
     * field holds when they run.
     */
    private LoadingDialog loadingDialog;
    /**
     * Written only by getDrivingLicenseInfo after a recognised picture; commitData requires it.
     */
    private String pictureId;

    /**
     * ButterKnife.bind needs the inflated layout to find the views, so it must follow
     * setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle);
        ButterKnife.bind(this);

        tv_top_title.setText("添加车辆");
        tv_top_left.setOnClickListener(this);
        bt_add_vehicle.setOnClickListener(this);
        tv_driving_license.setOnClickListener(this);
        tv_vehicles_color_blue.setOnClickListener(this);
        tv_vehicles_color_yellow.setOnClickListener(this);
        tv_vehicles_color_green.setOnClickListener(this);
        tv_vehicles_color_yellow_green.setOnClickListener(this);

        // The popup reports the user's choice back to this activity through setOnOpenCameraClick
        // or setOnOpenAlbumClick.
        takePictureUtil = new TakePictureUtil(mContext);
        takePhotoPopupWindow = new TakePhotoPopupWindow(mContext);
        takePhotoPopupWindow.setOnItemClickListener(this);
    }

    /**
     * Dispatches by comparing the clicked view to each bound view. The colour tiles map blue to 1,
     * yellow to 2, green to 3 and yellow-green to 4.
     */
    @Override
    public void onClick(View v) {
        if (v == tv_top_left) {
            finish();
        }
        if (v == tv_vehicles_color_blue) {
            setVehicleColor(1);
        }
        if (v == tv_vehicles_color_yellow) {
            setVehicleColor(2);
        }
        if (v == tv_vehicles_color_green) {
            setVehicleColor(3);
        }
        if (v == tv_vehicles_color_yellow_green) {
            setVehicleColor(4);
        }
        if (v == bt_add_vehicle) {
            commitData();
        }
        if (v == tv_driving_license) {
            takePhotoPopupWindow.showAtLocation(ll_add_vehicle, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Stores the flag as a string and highlights the chosen tile while greying the other three.
     * For example, flag 3 sets "3", gives the green tile its green shape and sets the rest to
     * gray. Any other flag leaves both the state and the backgrounds as they were.
     */
    private void setVehicleColor(int flag) {
        switch (flag) {
            case 1:
                sVehicleColor = "1";
                tv_vehicles_color_blue.setBackgroundResource(R.drawable.shape_roundness_blue_background);
                tv_vehicles_color_yellow.setBackgroundResource(R.drawable.shape_roundness_gray_background);
                tv_vehicles_color_green.setBackgroundResource(R.drawable.shape_roundness_gray_background);
                tv_vehicles_color_yellow_green.setBackgroundResource(R.drawable.shape_roundness_gray_background);
                break;
            case 2:
                sVehicleColor = "2";
                tv_vehicles_color_blue.setBackgroundResource(R.drawable.shape_roundness_gray_background);
                tv_vehicles_color_yellow.setBackgroundResource(R.drawable.shape_roundness_yellow_background);
                tv_vehicles_color_green.setBackgroundResource(R.drawable.shape_roundness_gray_background);
                tv_vehicles_color_yellow_green.setBackgroundResource(R.drawable.shape_roundness_gray_background);
                break;
            case 3:
                sVehicleColor = "3";
                tv_vehicles_color_blue.setBackgroundResource(R.drawable.shape_roundness_gray_background);
                tv_vehicles_color_yellow.setBackgroundResource(R.drawable.shape_roundness_gray_background);
                tv_vehicles_color_green.setBackgroundResource(R.drawable.shape_roundness_green_background);
                tv_vehicles_color_yellow_green.setBackgroundResource(R.drawable.shape_roundness_gray_background);
                break;
            case 4:
                sVehicleColor = "4";
                tv_vehicles_color_blue.setBackgroundResource(R.drawable.shape_roundness_gray_background);
                tv_vehicles_color_yellow.setBackgroundResource(R.drawable.shape_roundness_gray_background);
                tv_vehicles_color_green.setBackgroundResource(R.drawable.shape_roundness_gray_background);
                tv_vehicles_color_yellow_green.setBackgroundResource(R.drawable.shape_roundness_green_yellow_background);
                break;
            default:
                break;
        }
    }

    /**
     * Checks values in a fixed order: picture, plate, type, owner, VIN, colour. The first empty
     * one shows its toast and returns, so one message appears at most per tap.
     */
    private void commitData() {

        // The dialog is shown before the checks, so every early return below has to close it
        // itself.
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setLoadingText("正在上传数据...").show();
        if (TextUtils.isEmpty(pictureId)){
            ToastUtil.show_short(mContext, "照片无数据");
            loadingDialog.close();
            return;
        }
        if (TextUtils.isEmpty(tv_number_plates.getText())) {
            ToastUtil.show_short(mContext, "车牌号无数据");
            loadingDialog.close();
            return;
        }

        if (TextUtils.isEmpty(tv_vehicle_type.getText())) {
            ToastUtil.show_short(mContext, "车辆类型无数据");
            loadingDialog.close();
            return;
        }

        if (TextUtils.isEmpty(tv_owner_name.getText())) {
            ToastUtil.show_short(mContext, "所有人无数据");
            loadingDialog.close();
            return;
        }

        if (TextUtils.isEmpty(tv_vin.getText())) {
            ToastUtil.show_short(mContext, "车辆识别代码VIN无数据");
            loadingDialog.close();
            return;
        }

        if (TextUtils.isEmpty(sVehicleColor)) {
            ToastUtil.show_short(mContext, "车牌颜色无数据");
            loadingDialog.close();
            return;
        }

        // The request body is built from the text views, which recognition fills but which hold
        // whatever text they show at submit time.
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("numberPlates",tv_number_plates.getText().toString());
        hashMap.put("type",tv_vehicle_type.getText().toString());
        hashMap.put("ownerName",tv_owner_name.getText().toString());
        hashMap.put("identificationCode",tv_vin.getText().toString());
        hashMap.put("color",sVehicleColor);
        hashMap.put("pictureId",pictureId);

        // onCompleted and onError both close the dialog; onNext only reads resultStates.
        RetrofitClient.getInstance(mContext).addVehicle(hashMap, new Subscriber<CommonOutput>() {

            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "Retrofit—----uploadImage----—onCompleted: ");
                loadingDialog.close();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "Retrofit—----uploadImage----—onError: ");
                ToastUtil.show_short(mContext, "添加车辆失败");
                loadingDialog.close();
            }

            @Override
            public void onNext(CommonOutput commonOutput) {
                LogUtil.d(TAG, "Retrofit—----uploadImage----—onNext: ");
                // A resultStates of 0 counts as success and ends this screen. The cast works
                // because mContext is this activity.
                if (commonOutput.getResultStates() == 0) {
                    ToastUtil.show_short(mContext, "添加车辆成功");
                    ((Activity)mContext).finish();
                } else {
                    ToastUtil.show_short(mContext, "添加车辆失败");
                }
            }
        });
    }

    /**
     * Only RESULT_OK results are handled. The camera returns a file path in the "filePath" extra,
     * while the album returns a Uri that TakePictureUtil turns into a bitmap and a file. Either
     * way the picture is previewed, the label becomes "重新上传" with its drawables removed, and
     * getDrivingLicenseInfo takes over closing the dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICTURE_CAMERA) {
                loadingDialog = new LoadingDialog(mContext);
                loadingDialog.setLoadingText("正在识别行驶证信息...").show();
                String filePath = data.getStringExtra("filePath");
                // No path means no request will start, so the dialog opened just above is closed
                // here.
                if (filePath == null) {
                    ToastUtil.show_long(mContext, "拍照失败，请重新拍照");
                    loadingDialog.close();
                    return;
                }
                Bitmap photoBitmap = BitmapFactory.decodeFile(filePath);
                tv_driving_license.setText("重新上传");
                tv_driving_license.setCompoundDrawables(null, null, null, null);
                iv_driving_license.setImageBitmap(photoBitmap);
                getDrivingLicenseInfo(filePath);
            } else if (requestCode == REQUEST_PICTURE_ALBUM) {
                // These album checks run before any dialog is created, so their returns have
                // nothing to close.
                if (data == null) {
                    ToastUtil.show_short(mContext, "获取照片失败");
                    return;
                }
                Uri mImageCaptureUri = data.getData();
                if (mImageCaptureUri == null) {
                    ToastUtil.show_short(mContext, "获取照片失败");
                    return;
                }
                loadingDialog = new LoadingDialog(mContext);
                loadingDialog.setLoadingText("正在识别行驶证信息...").show();
                // The callback supplies a bitmap for the preview and an output file path for
                // recognition. On failure the dialog is closed here, since no request follows.
                takePictureUtil.getAlbumImage(mImageCaptureUri, new FileWithBitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t) {
                        if (isSuccess) {
                            tv_driving_license.setText("重新上传");
                            tv_driving_license.setCompoundDrawables(null, null, null, null);
                            iv_driving_license.setImageBitmap(bitmap);
                            getDrivingLicenseInfo(outfile);
                        } else {
                            ToastUtil.show_short(mContext, "拍照失败，请重新拍照");
                            loadingDialog.close();
                        }

                    }
                });
            }
        }
    }

    /**
     * Uploads the picture at filePath for recognition and copies the recognised values into the
     * form. The dialog is closed in onCompleted or onError, not in onNext.
     */
    private void getDrivingLicenseInfo(String filePath) {
        RetrofitClient.getInstance(mContext).getDrivingLicenseInfo(filePath, new Subscriber<DrivingLicenseInfo>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "Retrofit—----getDrivingLicenseInfo----—onCompleted: ");
                loadingDialog.close();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "Retrofit—----getDrivingLicenseInfo----—onError: "+e.toString());
                ToastUtil.show_short(mContext, "识别到图片失败");
                loadingDialog.close();
            }

            @Override
            public void onNext(DrivingLicenseInfo output) {
                LogUtil.d(TAG, "Retrofit—----getDrivingLicenseInfo----—onNext: ");
                // A null content or an isSuccess of false returns early, leaving the earlier field
                // values and pictureId unchanged.
                if (output.getResultStates() == 0) {
                    if (output.getContent()==null){
                        ToastUtil.show_short(mContext, "未识别到图片文字");
                        return;
                    }
                    if (!output.getContent().isSuccess()){
                        ToastUtil.show_short(mContext, "识别到图片失败");
                        return;
                    }
                    // A null value becomes an empty string, so commitData's empty checks will
                    // later reject that field.
                    tv_number_plates.setText(output.getContent().getPlate_num()==null?"":output.getContent().getPlate_num());
                    tv_vehicle_type.setText(output.getContent().getVehicle_type()==null?"":output.getContent().getVehicle_type());
                    tv_owner_name.setText(output.getContent().getOwner()==null?"":output.getContent().getOwner());
                    tv_vin.setText(output.getContent().getVin()==null?"":output.getContent().getVin());
                    output.getContent().getAddr();
                    output.getContent().getEngine_num();
                    output.getContent().getIssue_date();
                    output.getContent().getModel();
                    output.getContent().getOwner();
                    output.getContent().getPlate_num();
                    output.getContent().getRegister_date();
                    output.getContent().isSuccess();
                    output.getContent().getUse_character();

                    // pictureId is stored only after content was present and successful, which
                    // unlocks submission.
                    pictureId=output.getContent().getPictureId();

                } else {
                    ToastUtil.show_short(mContext, "识别到图片失败");
                }
            }
        });
    }


    /**
     * The camera request code returns to onActivityResult with the captured file path.
     */
    @Override
    public void setOnOpenCameraClick(View view) {
        takePictureUtil.openVehicleLicenceCamera(REQUEST_PICTURE_CAMERA);
    }

    @Override
    public void setOnOpenAlbumClick(View view) {
        // The album request code returns to onActivityResult with the picked image's Uri.
        takePictureUtil.openAlbum(REQUEST_PICTURE_ALBUM);
    }
}
