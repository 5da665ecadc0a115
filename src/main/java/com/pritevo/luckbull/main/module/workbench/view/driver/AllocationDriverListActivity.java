/*
 * Shows the drivers that can still be assigned to one vehicle and binds the chosen driver to it.
 * onCreate reads the vehicle id from the launching intent and sets up the list, and onStart
 * fetches drivers and keeps in mData only those with no number plate. A tap on a row asks for
 * confirmation, then addDriverAndVehicle sends that driver's id together with the stored vehicle
 * id. The loadingDialog field is shared: it is opened in onCreate, closed by the fetch callbacks,
 * and replaced by a new dialog for each assignment request. A successful assignment finishes the
 * activity.
 */
package com.pritevo.luckbull.main.module.workbench.view.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritevo.luckbull.R;
import com.pritevo.luckbull.baseactivity.BaseActivity;
import com.pritevo.luckbull.login.model.CommonOutput;
import com.pritevo.luckbull.main.module.workbench.adapter.AllocationDriverRecyclerViewAdapter;
import com.pritevo.luckbull.main.module.workbench.model.DriverList;
import com.pritevo.luckbull.retrofithelper.RetrofitClient;
import com.pritevo.luckbull.util.IntentUtil;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class AllocationDriverListActivity extends BaseActivity implements View.OnClickListener, AllocationDriverRecyclerViewAdapter.OnItemClickListener {

    /**
     * Log tag used by every LogUtil call in this activity.
     */
    private final String TAG = "AllocationDriverListActivity";
    /**
     * The activity itself, used as the context for dialogs, toasts and the network client, and
     * cast back to Activity to finish after a successful assignment.
     */
    private Context mContext = AllocationDriverListActivity.this;

    @BindView(R.id.tv_top_left)
    TextView tv_top_left;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;

    @BindView(R.id.ll_add_vehicle)
    LinearLayout ll_add_vehicle;
    @BindView(R.id.tv_add_text)
    TextView tv_add_text;

    @BindView(R.id.recycler_view_drivers)
    RecyclerView recycler_view_drivers;

    /**
     * Created only when a vehicle id is present, so code that reaches the network callbacks always
     * has an adapter.
     */
    AllocationDriverRecyclerViewAdapter adapter;

    private LoadingDialog loadingDialog;
    /**
     * The same list instance is handed to the adapter and is cleared and refilled in place on each
     * fetch, so a position from onItemClick indexes straight into it.
     */
    private List<DriverList.ContentBean.ItemsBean> mData = new ArrayList<>();

    /**
     * Read once in onCreate and sent unchanged with every assignment request.
     */
    private String vehicleId;// 需分配的车辆id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allocation_drivers_list);
        ButterKnife.bind(this);

        // Shown before the intent check so progress is visible while the first fetch runs; the
        // missing-id branch closes it again before finishing.
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setLoadingText("正在查询数据...")
                .show();

        // A missing "vehicleId" extra yields null and takes the finishing branch below.
        vehicleId = getIntent().getExtras().getString("vehicleId");
        if(vehicleId == null){
            ToastUtil.show_short(mContext, "无法进入到分配驾驶员页面");
            loadingDialog.close();
            // Calling finish inside onCreate makes the framework skip onStart, so
            // getDriverListDate never runs without an adapter.
            this.finish();
        } else {
            tv_top_title.setText("分配驾驶员");
            tv_top_left.setOnClickListener(this);

            ll_add_vehicle.setOnClickListener(this);

            adapter = new AllocationDriverRecyclerViewAdapter(this, mData);
            recycler_view_drivers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                    false));
            recycler_view_drivers.setAdapter(adapter);
            adapter.setItemClickListener(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the return from AddDriverActivity, so a newly added
        // driver appears without a manual refresh.
        getDriverListDate();
    }

    // 访问接口，获取驾驶员列表数据
    private void getDriverListDate(){
        RetrofitClient.getInstance(mContext).getDrivers(1, 100,
                new Subscriber<DriverList>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted and onError both close the dialog, so it closes however the
                        // request ends.
                        LogUtil.d(TAG, "Retrofit—----getDrivers----—onCompleted: ");
                        loadingDialog.close();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "Retrofit—----getDrivers----—onError: " + e.toString());
                        // Only connection and timeout failures get a toast; any other error is
                        // logged and only closes the dialog.
                        if (e instanceof ConnectException) {
                            ToastUtil.show_short(mContext, "请检查网络！！！");
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtil.show_short(mContext, "网络超时，请重试！！！");
                        }
                        loadingDialog.close();
                    }

                    @Override
                    public void onNext(DriverList driverList) {
                        LogUtil.d(TAG, "Retrofit—----getDrivers----—onNext: ");
                        // A resultStates of 0 is treated as success; any other value leaves the
                        // current list as it was and shows a toast.
                        if (driverList.getResultStates() == 0){
                            if (driverList.getContent().getItems() != null && driverList.getContent().getItems().size() != 0) {
                                // Cleared before filtering so that repeated starts do not append
                                // duplicates.
                                mData.clear();
                                // 剔除已经分配过车辆的驾驶员
                                for(int i = 0; i < driverList.getContent().getItems().size(); i++){
                                    String temp = driverList.getContent().getItems().get(i).getNumberPlates();
                                    // A driver whose number plate is null or empty counts as free;
                                    // for example, of three drivers with plates "", null and a
                                    // filled value, only the first two are kept.
                                    if(TextUtils.isEmpty(temp)){
                                        mData.add(driverList.getContent().getItems().get(i));
                                    }
                                }

                                // Every returned driver may already have a plate, leaving mData
                                // empty even though the server sent items; that case shows the
                                // same add-driver prompt as an empty response.
                                if (mData.isEmpty()) {
                                    adapter.refresh(mData);
                                    ll_add_vehicle.setVisibility(View.VISIBLE);
                                    tv_add_text.setText("添加驾驶员");
                                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.add_icon_blue);
                                    // setCompoundDrawables draws nothing for a drawable without
                                    // bounds, so the bounds are first set to its minimum size.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tv_add_text.setCompoundDrawables(drawable, null, null, null);
                                } else {
                                    ll_add_vehicle.setVisibility(View.GONE);
                                    adapter.refresh(mData);
                                }
                            } else {
                                mData.clear();
                                adapter.refresh(mData);
                                ll_add_vehicle.setVisibility(View.VISIBLE);
                                tv_add_text.setText("添加驾驶员");
                                Drawable drawable = mContext.getResources().getDrawable(R.drawable.add_icon_blue);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_add_text.setCompoundDrawables(drawable, null, null, null);
                            }
                        } else {
                            ToastUtil.show_short(mContext, "获取数据失败");
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Compares by identity against the bound views; both the back text and the add prompt send
        // clicks here.
        if(view == tv_top_left) {
            this.finish();
        } else if (view == ll_add_vehicle) {
            IntentUtil.skip_AnotherActivity(this, AddDriverActivity.class);
        }
    }

    @Override
    public void onItemClick(View view, final int position) {
        // Asks for confirmation before assigning; position is final so the button callback can
        // read it.
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setTitle("提示：")
                .setMessage("是否确定解绑驾驶员？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        addDriverAndVehicle(position);
                    }
                })
                .setNeutralButton("取消", null)
                .create();
        alertDialog.show();
    }

    private void addDriverAndVehicle(int position){
        // position indexes mData, which is the same list the adapter displays.
        String driverId = mData.get(position).getId();
        // A driver without an id gets a toast and no request is sent.
        if(TextUtils.isEmpty(driverId)){
            ToastUtil.show_short(mContext, "无法和该驾驶员绑定");
        } else {
            // A new dialog replaces the field, so the callbacks below close this one rather than
            // the one from the fetch.
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setLoadingText("正在分配驾驶员...")
                        .show();

            RetrofitClient.getInstance(mContext).addDriverAndVehicle(driverId, vehicleId,
                    new Subscriber<CommonOutput>() {
                        @Override
                        public void onCompleted() {
                            LogUtil.d(TAG, "Retrofit—----getDrivers----—onCompleted: ");
                            loadingDialog.close();
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.e(TAG, "Retrofit—----getDrivers----—onError: " + e.toString());
                            ToastUtil.show_short(mContext, "分配驾驶员失败");
                            loadingDialog.close();
                        }

                        @Override
                        public void onNext(CommonOutput commonOutput) {
                            LogUtil.d(TAG, "Retrofit—----getDrivers----—onNext: ");
                            // The success branch finishes the activity without closing the dialog
                            // itself; onCompleted, which follows onNext on a normal end, closes
                            // it.
                            if (commonOutput.getResultStates() == 0){
                                ToastUtil.show_short(mContext, "分配驾驶员成功");
                                ((Activity)mContext).finish();
                            } else {
                                // On a server-side failure the activity stays open so another
                                // driver can be chosen.
                                ToastUtil.show_short(mContext, "分配驾驶员失败");
                                loadingDialog.close();
                            }
                        }
                    });
        }
    }
}
