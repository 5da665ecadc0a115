/*
 * Shows one vehicle's details, fetched by the id passed in the launching Intent, and lets the user
 * unbind its driver or go assign one. onCreate reads the id and opens a loading dialog, and
 * onStart calls getVehicleInfo on every start. That call's subscriber fills the views, records
 * driverId, and sets driverType to 1 when a driver name is present or 2 when it is not. onClick
 * branches on driverType: 1 asks for confirmation and then runs deleteDriverAndVehicle, which
 * needs driverId from an earlier load; 2 opens AllocationDriverListActivity with the vehicle id. A
 * successful unbind switches the views and driverType to the no-driver state without fetching
 * again.
 */
package com.pritevo.luckbull.main.module.workbench.view.vehicle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritevo.luckbull.R;
import com.pritevo.luckbull.baseactivity.BaseActivity;
import com.pritevo.luckbull.login.model.CommonOutput;
import com.pritevo.luckbull.main.module.workbench.model.VehicleInfo;
import com.pritevo.luckbull.main.module.workbench.view.driver.AllocationDriverListActivity;
import com.pritevo.luckbull.retrofithelper.RetrofitClient;
import com.pritevo.luckbull.util.IntentUtil;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import rx.Subscriber;

public class VehicleInformationSucceedActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "VehicleInformationSucceedActivity";
    private Context mContext = this;
    /**
     * Shared by both requests: deleteDriverAndVehicle replaces it with a new dialog, and later
     * callbacks act on whichever instance the field holds at that moment.
     */
    private LoadingDialog loadingDialog;
    /**
     * Read from the launching Intent and sent with both the detail request and the unbind request.
     */
    private String vehicleId;//ID
    /**
     * Filled only by a successful getVehicleInfo; deleteDriverAndVehicle stops with a toast while
     * it is null or empty.
     */
    private String driverId;//ID
    //自定义title 使用Activity控制标题
    @BindView(R.id.tv_top_left)
    TextView tv_top_left;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    /* ----------------------------- Activity内信息声明 ---------------------- */
    @BindView(R.id.tv_number_plates)
    TextView tv_number_plates;
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;/*司机姓名*/
    @BindView(R.id.tv_allocation_driver)
    TextView tv_allocation_driver;/*1.解绑司机；2.分配司机*/
    @BindView(R.id.tv_navigation_system_type)
    TextView tv_navigation_system_type;/*入网状态*/
    @BindView(R.id.tv_base_station_positioning)
    TextView tv_base_station_positioning;/*基站定位*/

    @BindView(R.id.tv_vehicle_type)
    TextView tv_vehicle_type;/*车辆类型*/
    @BindView(R.id.tv_owner_name)
    TextView tv_owner_name;/*所有人*/
    @BindView(R.id.tv_identification_code)
    TextView tv_identification_code;/*识别代码*/
    @BindView(R.id.tv_vehicles_color)
    TextView tv_vehicles_color;/*车辆颜色*/
    /*-----------------------------------------------------------*/
    private int driverType=0;//1.解绑司机；2.分配司机

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicles_information_succeed);
        ButterKnife.bind(this);
        // The "id" key matches the one VehiclesListManageActivity puts when a status-2 row is
        // tapped.
        vehicleId = getIntent().getExtras().getString("id");
        /*判断Intent传参是否正确*/
        if (vehicleId == null) {
            ToastUtil.show_short(mContext, "无法车辆详情！！！");
            finish();
        } else {
            // This dialog is later closed or marked failed by getVehicleInfo's subscriber.
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setLoadingText("正在获取车辆详情数据...")
                    .setFailedText("获取车辆数据失败").show();
            tv_top_title.setText("车辆详情");
            tv_top_left.setOnClickListener(this);
            tv_allocation_driver.setOnClickListener(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching on every start rather than once in onCreate means the screen is refreshed when
        // the user returns from another screen, such as the driver assignment list.
        getVehicleInfo();
    }

    /**
     * Loads one vehicle's details by vehicleId and fills the views.
     */
    public void getVehicleInfo() {
        RetrofitClient.getInstance(mContext).getVehicleInfo(vehicleId, new Subscriber<VehicleInfo>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "Retrofit——onCompleted:: ");
                // onCompleted follows onNext, so the dialog closes only after the views have been
                // filled.
                loadingDialog.close();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "Retrofit——onError:: ");
                loadingDialog.loadFailed();
            }

            @Override
            public void onNext(VehicleInfo vehicleInfo) {
                LogUtil.d(TAG, "Retrofit——onNext:: ");
                // A result state of 0 means success. Any other value marks the dialog failed and
                // finishes the activity.
                if (vehicleInfo.getResultStates() == 0) {
                    // A success status with null content only marks the dialog failed; the views
                    // keep whatever text they had.
                    if (vehicleInfo.getContent() == null) {
                        loadingDialog.loadFailed();
                    } else {
                        // Kept so that a later unbind can send it together with vehicleId.
                        driverId=vehicleInfo.getContent().getDriverId();
                        // Null fields are turned into "" so the view never shows the text "null";
                        // the same pattern is used for the code, type and owner below.
                        tv_number_plates.setText(vehicleInfo.getContent().getNumberPlates() == null ? "" : vehicleInfo.getContent().getNumberPlates());
                        String driverName = vehicleInfo.getContent().getDriverName();
                        tv_driver_name.setText(driverName);
                        // A null or empty name shows the no-driver text and sets driverType 2
                        // (assign). Any other name sets driverType 1 (unbind).
                        if (!(TextUtils.isEmpty(driverName))) {//判断是否有司机
                            tv_driver_name.setText(driverName);
                            tv_allocation_driver.setText("解绑驾驶员");
                            driverType=1;
                        } else {
                            tv_driver_name.setText("暂未分配驾驶员");
                            tv_allocation_driver.setText("分配驾驶员");
                            driverType=2;
                        }

                        // Only the value 1 counts as networked; every other value shows the
                        // not-networked text.
                        if (vehicleInfo.getContent().getNavigationSystemType() == 1) {
                            tv_navigation_system_type.setText("已入网");
                        } else {
                            tv_navigation_system_type.setText("未入网");
                        }

                        if (vehicleInfo.getContent().isBaseStationPositioning()) {
                            tv_base_station_positioning.setText("驾驶员已开通基站定位");
                        } else {
                            tv_base_station_positioning.setText("驾驶员未开通基站定位");
                        }
                        tv_identification_code.setText(vehicleInfo.getContent().getIdentificationCode() == null ? "" : vehicleInfo.getContent().getIdentificationCode());
                        tv_vehicle_type.setText(vehicleInfo.getContent().getType() == null ? "" : vehicleInfo.getContent().getType());
                        tv_owner_name.setText(vehicleInfo.getContent().getOwnerName() == null ? "" : vehicleInfo.getContent().getOwnerName());
                        // The color code selects the label, the plate text color and the plate
                        // background. For example, "1" gives the blue label, white text and the
                        // blue background, while "2" to "4" use black text. Any other value,
                        // including null, leaves these views as they were. The literal is on the
                        // left of equals, so a null color does not throw.
                        if ("1".equals(vehicleInfo.getContent().getColor())) {
                            tv_vehicles_color.setText("蓝色");
                            tv_number_plates.setTextColor(Color.WHITE);
                            tv_number_plates.setBackgroundResource(R.drawable.car_number_blue_background);
                        } else if ("2".equals(vehicleInfo.getContent().getColor())) {
                            tv_vehicles_color.setText("黄色");
                            tv_number_plates.setTextColor(Color.BLACK);
                            tv_number_plates.setBackgroundResource(R.drawable.car_number_yellow_background);
                        } else if ("3".equals(vehicleInfo.getContent().getColor())) {
                            tv_vehicles_color.setText("绿色");
                            tv_number_plates.setTextColor(Color.BLACK);
                            tv_number_plates.setBackgroundResource(R.drawable.car_number_green_background);
                        } else if ("4".equals(vehicleInfo.getContent().getColor())) {
                            tv_vehicles_color.setText("黄绿");
                            tv_number_plates.setTextColor(Color.BLACK);
                            tv_number_plates.setBackgroundResource(R.drawable.car_number_yellow_green_background);
                        }
                    }
                } else {
                    loadingDialog.loadFailed();
                    ((Activity) mContext).finish();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v == tv_top_left) {
            finish();
        }
        // This check is separate from the one above and runs even after finish(); it only matters
        // when the driver button was tapped.
        if (v == tv_allocation_driver) {
            // Unbinding waits for the positive button. The neutral button has no listener, so it
            // only dismisses the dialog.
            if(driverType==1){
                new AlertDialog.Builder(mContext).setTitle("提示：").setMessage("是否确定解绑驾驶员？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override 
                            public void onClick(DialogInterface dialog, int which) {
                                deleteDriverAndVehicle();
                            }
                        }).setNeutralButton("取消", null).create().show();
            }else if(driverType==2){
                // The vehicle id is passed under the key "vehicleId" so the assignment screen
                // knows which vehicle to bind.
                Bundle bundle=new Bundle();
                bundle.putString("vehicleId",vehicleId);
                IntentUtil.skip_AnotherActivity(this, AllocationDriverListActivity.class,bundle);
            }
        }
    }

    private void deleteDriverAndVehicle(){
        // Returns before any dialog or request when no driver id has been loaded.
        if(TextUtils.isEmpty(driverId)){ToastUtil.show_short(mContext,"未获取到驾驶员数据");return;}
        // A new dialog replaces the field so that this request can show its own success and
        // failure texts.
        loadingDialog=new LoadingDialog(mContext);
        loadingDialog.setLoadingText("正在解绑...")
                .setSuccessText("解绑成功").setFailedText("解绑失败")
                .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO).show();
        RetrofitClient.getInstance(mContext).deleteDriverAndVehicle(driverId, vehicleId, new Subscriber<CommonOutput>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.loadFailed();
            }

            @Override
            public void onNext(CommonOutput commonOutput) {
                // On success the views and driverType switch to the no-driver state locally, so
                // the next tap opens the assignment screen without another fetch.
                if(commonOutput.getResultStates()==0) {
                    loadingDialog.loadSuccess();
                    tv_driver_name.setText("暂未分配驾驶员");
                    tv_allocation_driver.setText("分配驾驶员");
                    driverType=2;
                }else{
                    loadingDialog.loadFailed();
                }
            }
        });
    }
}
