/*
 * Lists the account's drivers and lets the user add a driver or remove a driver from the vehicle
 * owner. onCreate sets up the title bar, the add buttons and the list, and onStart fetches the
 * drivers and hands the returned list to the adapter, showing an add prompt when that list is null
 * or empty. Deleting first checks the driver's number plate. If a plate is set, a dialog only
 * tells the user to unbind the driver in vehicle management. Otherwise, after confirmation,
 * deleteDriverAndVehicleOwner removes the row from the adapter once the server reports success.
 * The loadingDialog field is shared by the fetch and delete requests.
 */
package com.pritevo.luckbull.main.module.workbench.view.driver;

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
import com.pritevo.luckbull.main.module.workbench.adapter.DriverRecyclerViewAdapter;
import com.pritevo.luckbull.main.module.workbench.model.DriverList;
import com.pritevo.luckbull.retrofithelper.RetrofitClient;
import com.pritevo.luckbull.util.IntentUtil;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import rx.Subscriber;

public class DriverListManageActivity extends BaseActivity implements View.OnClickListener,
        DriverRecyclerViewAdapter.OnItemClickListener {

    /**
     * Log tag used by every LogUtil call in this activity.
     */
    private final String TAG = "DriverListManageActivity";
    /**
     * The activity itself, used as the context for dialogs, toasts and the network client.
     */
    private Context mContext = DriverListManageActivity.this;

    @BindView(R.id.tv_top_left)
    TextView tv_top_left;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.tv_top_right)
    TextView tv_top_right;

    @BindView(R.id.ll_add_vehicle)
    LinearLayout ll_add_vehicle;
    @BindView(R.id.tv_add_text)
    TextView tv_add_text;

    @BindView(R.id.recycler_view_vehicles)
    RecyclerView recycler_view_vehicles;

    DriverRecyclerViewAdapter adapter;

    /**
     * Stays null until onNext receives a list, and the adapter is created with that null value.
     */
    private List<DriverList.ContentBean.ItemsBean> mData;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicles_list_manage);
        LogUtil.d(TAG, "--------------onCreate");
        ButterKnife.bind(this);

        // Shown before the fetch that onStart starts, and closed by that fetch's callbacks.
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setLoadingText("正在查询数据...")
                .show();

        tv_top_title.setText("驾驶员");
        tv_top_left.setOnClickListener(this);

        // The title-bar button and the empty-list prompt both lead to AddDriverActivity through
        // onClick.
        tv_top_right.setText("添加驾驶员");
        tv_top_right.setOnClickListener(this);
        ll_add_vehicle.setOnClickListener(this);

        adapter = new DriverRecyclerViewAdapter(this, mData);
        recycler_view_vehicles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                                                                    false));
        recycler_view_vehicles.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the return from AddDriverActivity, so a newly added
        // driver shows up.
        getDriverListDate();
    }

    // 访问接口，获取驾驶员列表数据
    private void getDriverListDate(){
        RetrofitClient.getInstance(mContext).getDrivers(1, 100,
                new Subscriber<DriverList>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.d(TAG, "Retrofit—----getDrivers----—onCompleted: ");
                        // onCompleted and onError both close the dialog, so it closes however the
                        // request ends.
                        loadingDialog.close();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "Retrofit—----getDrivers----—onError: " + e.toString());
                        // Only connection and timeout failures get a toast; any other error is
                        // only logged before the dialog closes.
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
                        // A resultStates of 0 is treated as success; any other value keeps the
                        // current list and shows a toast.
                        if (driverList.getResultStates() == 0){
                            if (driverList.getContent().getItems() != null && driverList.getContent().getItems().size() != 0) {
                                ll_add_vehicle.setVisibility(View.GONE);
                                // mData is replaced by the list from the response instead of being
                                // filled in place, and the adapter is refreshed with that same
                                // reference.
                                mData = driverList.getContent().getItems();
                                adapter.refresh(mData);
                            } else {
                                // Here the items are null or empty, and mData takes that value
                                // before the add prompt is shown.
                                mData = driverList.getContent().getItems();
                                adapter.refresh(mData);
                                ll_add_vehicle.setVisibility(View.VISIBLE);
                                tv_add_text.setText("添加驾驶员");
                                Drawable drawable = mContext.getResources().getDrawable(R.drawable.add_icon_blue);
                                // setCompoundDrawables draws nothing for a drawable without
                                // bounds, so the bounds are first set to its minimum size.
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
        // Compares by identity against the bound views.
        if(view == tv_top_left) {
            this.finish();
        } else if (view == ll_add_vehicle || view == tv_top_right) {
            IntentUtil.skip_AnotherActivity(this, AddDriverActivity.class);
        }
    }

    /**
     * Tapping a row does nothing; only the delete button on a row starts an action.
     */
    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onDeleteBtnClick(View view, final int position) {
        // An empty or null number plate means the driver is not bound to a vehicle and may be
        // removed; for example, a driver with plate "" gets the confirmation dialog, while one
        // with a filled plate gets only the notice.
        if(TextUtils.isEmpty(mData.get(position).getNumberPlates())){
            AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                    .setTitle("提示：")
                    .setMessage("是否确认移除该司机与车主的关系?")
                    .setNeutralButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            deleteDriverAndVehicleOwner(position);
                        }
                    })
                    .create();
            alertDialog.show();
        } else {
            // The notice has no action on its button, so no request is sent for a bound driver.
            AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                    .setTitle("提示：")
                    .setMessage("该司机与车辆绑定中，请先前往“车辆管理”解绑驾驶员与车辆关系！！！")
                    .setPositiveButton("确定", null)
                    .create();
            alertDialog.show();
        }
    }

    // 解除司机与车主的关系
    private void deleteDriverAndVehicleOwner(final int position){
        // This dialog is given success and failure texts and ends through loadSuccess or
        // loadFailed instead of close, which is why onCompleted below does not close it.
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setLoadingText("正在删除数据...")
                .setSuccessText("移除成功")
                .setFailedText("移除失败")
                .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO)
                .show();

        RetrofitClient.getInstance(mContext).
                deleteDriverAndVehicleOwner(mData.get(position).getId(),
                        new Subscriber<CommonOutput>() {
                            @Override
                            public void onCompleted() {
                                LogUtil.e(TAG, "Retrofit—----deleteDriverAndVehicleOwner----—onCompleted: ");
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.e(TAG, "Retrofit—----deleteDriverAndVehicleOwner----—onError: " + e.toString());
                                loadingDialog.loadFailed();
                            }

                            @Override
                            public void onNext(CommonOutput commonOutput) {
                                LogUtil.e(TAG, "Retrofit—----deleteDriverAndVehicleOwner----—onNext: ");
                                if (commonOutput.getResultStates() == 0){
                                    // The row is removed locally only after the server reports
                                    // success, without fetching the list again.
                                    adapter.removeData(position);

                                    loadingDialog.loadSuccess();
                                } else {
                                    loadingDialog.loadFailed();
                                }
                            }
                        });
    }
}
