/*
 * Shows one vehicle's details in the "authentication in progress" state. onCreate reads the "id"
 * extra. When it is absent, the screen finishes at once; otherwise onCreate shows a loading
 * dialog, sets up the title bar and calls getVehicleInfo. getVehicleInfo asks RetrofitClient for
 * that record through an RxJava Subscriber, which fills the bound text views on success or shows a
 * failure toast. onCompleted or onError then closes the dialog. The views are injected by
 * ButterKnife.bind, so they can be used only after setContentView and bind have run.
 */
package com.pritevo.luckbull.main.module.workbench.view.vehicle;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritevo.luckbull.R;
import com.pritevo.luckbull.baseactivity.BaseActivity;
import com.pritevo.luckbull.main.module.workbench.model.VehicleInfo;
import com.pritevo.luckbull.retrofithelper.RetrofitClient;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import rx.Subscriber;

public class VehicleInformationAuthenticationIngActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "VehicleInformationAuthenticationIngActivity";
    /**
     * Holds this activity itself, so the anonymous Subscriber below can use it as a Context and
     * cast it back to Activity to finish the screen.
     */
    private Context mContext = this;


    @BindView(R.id.tv_top_left)
    TextView tv_top_left;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;

    @BindView(R.id.iv_identification_type) ImageView iv_identification_type;
    @BindView(R.id.tv_identification_type)TextView tv_identification_type;
    @BindView(R.id.tv_defeated_cause)TextView tv_defeated_cause;
    @BindView(R.id.tv_hint)TextView tv_hint;
    @BindView(R.id.tv_number_plates)TextView tv_number_plates;
    @BindView(R.id.tv_vehicle_type)TextView tv_vehicle_type;
    @BindView(R.id.tv_owner_name)TextView tv_owner_name;
    @BindView(R.id.tv_vin)TextView tv_vin;
    @BindView(R.id.tv_vehicles_color)TextView tv_vehicles_color;


    private LoadingDialog loadingDialog;

    /**
     * Vehicle id taken from the launching intent; getVehicleInfo sends it to the server and is
     * only reached when it is non-null.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicles_information_authenticayioning);
        // Must follow setContentView, because bind looks up the required views in the layout just
        // set and fails if they are not there yet.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        // A missing id ends the screen before loadingDialog is created, so getVehicleInfo is never
        // called and no callback touches a null dialog.
        if(id==null){
            ToastUtil.show_short(mContext,"无法车辆详情！！！");
            finish();
        }else {
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setLoadingText("正在获取数据...")
                    .show();
            tv_top_title.setText("车辆详情");
            tv_top_left.setOnClickListener(this);


            // Called last because its callbacks close loadingDialog and write into views that the
            // steps above have prepared.
            getVehicleInfo();
        }

    }
    public void getVehicleInfo() {
        RetrofitClient.getInstance(mContext).getVehicleInfo(id, new Subscriber<VehicleInfo>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG,"Retrofit——onCompleted:: ");
                // Closes the dialog on the success path; onError does the same on failure, since
                // the subscriber ends with one or the other.
                loadingDialog.close();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG,"Retrofit——onError:: " + e.toString());
                ToastUtil.show_short(mContext,"获取数据失败");
                loadingDialog.close();
            }

            @Override
            public void onNext(VehicleInfo vehicleInfo) {
                LogUtil.d(TAG,"Retrofit——onNext:: ");
                // A result state of 0 is the only one treated as success; any other value shows
                // the failure toast and finishes this activity, because mContext is the activity
                // itself.
                if(vehicleInfo.getResultStates() == 0){
                    iv_identification_type.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.identification1));
                    tv_identification_type.setText("车辆认证中");
                    tv_defeated_cause.setVisibility(View.GONE);
                    tv_hint.setText("车辆认证需要一个工作日");
                    // Each text field falls back to "" when the server sends null, so a missing
                    // value shows empty text.
                    tv_number_plates.setText(vehicleInfo.getContent().getNumberPlates() == null ?
                            "":vehicleInfo.getContent().getNumberPlates());
                    tv_vehicle_type.setText(vehicleInfo.getContent().getType() == null ?
                            "":vehicleInfo.getContent().getType());
                    tv_owner_name.setText(vehicleInfo.getContent().getOwnerName() == null ?
                            "":vehicleInfo.getContent().getOwnerName());
                    tv_vin.setText(vehicleInfo.getContent().getIdentificationCode() == null ?
                            "":vehicleInfo.getContent().getIdentificationCode());
                    // Colour arrives as a string code: "1" to "4" each pick one fixed label, and
                    // any other value, including null, leaves the view's text as the layout set
                    // it.
                    if("1".equals(vehicleInfo.getContent().getColor())){
                        tv_vehicles_color.setText("蓝色");
                    }else if("2".equals(vehicleInfo.getContent().getColor())){
                        tv_vehicles_color.setText("黄色");
                    }else if("3".equals(vehicleInfo.getContent().getColor())){
                        tv_vehicles_color.setText("绿色");
                    }else if("4".equals(vehicleInfo.getContent().getColor())){
                        tv_vehicles_color.setText("黄绿");
                    }
                }else {
                    ToastUtil.show_short(mContext,"获取数据失败");
                    ((Activity)mContext).finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Compares by reference, so only the bound title-bar view triggers finish.
        if(v==tv_top_left){
            finish();
        }
    }
}
