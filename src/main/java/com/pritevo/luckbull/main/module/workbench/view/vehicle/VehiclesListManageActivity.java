/*
 * Lists the user's vehicles in a RecyclerView and sends a tapped row to a detail screen chosen by
 * its status. onCreate binds the views, shows a loading dialog and attaches an adapter while mData
 * is still null. onStart calls getVehiclesListDate on every start, and its subscriber replaces
 * mData and the adapter contents together; an empty result shows the add-vehicle panel.
 * onItemClick reads the tapped row from mData, so mData and the adapter must stay in step. The
 * title-bar button and the panel both open AddVehicleActivity.
 */
package com.pritevo.luckbull.main.module.workbench.view.vehicle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritevo.luckbull.R;
import com.pritevo.luckbull.baseactivity.BaseActivity;
import com.pritevo.luckbull.main.module.workbench.adapter.VehiclesRecyclerViewAdapter;
import com.pritevo.luckbull.main.module.workbench.model.VehicleList;
import com.pritevo.luckbull.retrofithelper.RetrofitClient;
import com.pritevo.luckbull.util.IntentUtil;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import rx.Subscriber;

public class VehiclesListManageActivity extends BaseActivity implements View.OnClickListener,VehiclesRecyclerViewAdapter.OnItemClickListener {
    //自定义title 使用Activity控制标题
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
    VehiclesRecyclerViewAdapter adapter;
    private LoadingDialog loadingDialog;
    private final String TAG = "VehiclesListManageActivity";
    private Context mContext = this;
    /**
     * Starts null and is replaced by each response. onItemClick reads rows by position
     * from it, so it must match what the adapter shows.
     */
    private List<VehicleList.ContentBean.ItemsBean> mData;// 界面数据源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicles_list_manage);
        LogUtil.d(TAG,"--------------onCreate");
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(mContext);
        // The dialog opened here is closed by the list request's onCompleted or onError.
        loadingDialog.setLoadingText("正在查询数据...").show();

        tv_top_title.setText("车辆");
        tv_top_left.setOnClickListener(this);

        tv_top_right.setText("添加车辆");
        tv_top_right.setOnClickListener(this);
        ll_add_vehicle.setOnClickListener(this);

        // mData is null at this point; rows reach the adapter later through refresh.
        adapter = new VehiclesRecyclerViewAdapter(this,mData);
        recycler_view_vehicles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_view_vehicles.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching on every start means the list is reloaded whenever the user comes back from a
        // detail or add screen.
        getVehiclesListDate();
    }

    public void getVehiclesListDate() {
        // The arguments 1 and 100 are fixed, so every load sends the same request and replaces the
        // whole list.
        RetrofitClient.getInstance(mContext).getVehicles(1,100 , new Subscriber<VehicleList>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "Retrofit——----getVehiclesListDate----——onCompleted: ");
                loadingDialog.close();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "Retrofit——----getVehiclesListDate----——onError: " + e.toString());
                // A connection failure and a timeout each get their own toast, and every other
                // error gets a general retry toast. The dialog is closed here because onCompleted
                // does not follow onError.
                if (e instanceof ConnectException) {
                    ToastUtil.show_short(mContext, "请检查网络！！！");
                } else if (e instanceof SocketTimeoutException) {
                    ToastUtil.show_short(mContext, "网络超时，请重试！！！");
                } else {
                    ToastUtil.show_short(mContext, "请重试！！！");
                }
                loadingDialog.close();
            }

            @Override
            public void onNext(VehicleList vehicleList) {
                LogUtil.d(TAG, "Retrofit——----getVehiclesListDate----——onNext: ");
                if (vehicleList.getResultStates() == 0) {
                    // A null or empty item list shows the add-vehicle panel instead, and the
                    // rows of an earlier load are cleared.
                    if (vehicleList.getContent().getItems() == null || vehicleList.getContent().getItems().size() == 0) {
                        mData = vehicleList.getContent().getItems();
                        adapter.refresh(mData);
                        ll_add_vehicle.setVisibility(View.VISIBLE);
                        tv_add_text.setText("添加车辆");
                        // setCompoundDrawables draws nothing without bounds, so the icon's bounds
                        // are set to its minimum size first. The icon goes only on the left.
                        Drawable drawable= mContext.getResources().getDrawable(R.drawable.add_icon_yellow);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_add_text.setCompoundDrawables(drawable, null, null, null);//只放左边

                    } else {
                        // A non-empty list hides the panel and shows the rows instead.
                        ll_add_vehicle.setVisibility(View.GONE);
                        mData=vehicleList.getContent().getItems();
                        adapter.refresh(mData);
                    }
                } else {
                    // A non-zero result state only shows a toast; the rows from an earlier load
                    // stay on screen.
                    ToastUtil.show_short(mContext, "获取数据失败");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == tv_top_left) {
            finish();
        } else if (view == ll_add_vehicle || view == tv_top_right) {
            IntentUtil.skip_AnotherActivity(this, AddVehicleActivity.class);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle=new Bundle();
        // The "id" key is the one VehicleInformationSucceedActivity reads.
        bundle.putString("id",mData.get(position).getId());
        // Status 1, 2 and 3 open the in-progress, succeeded and failed detail screens. For
        // example, status 2 opens VehicleInformationSucceedActivity. Status 0 and any other value
        // do nothing.
        switch (mData.get(position).getStatus()){
            case 0:
                break;
            case 1:
                IntentUtil.skip_AnotherActivity(this, VehicleInformationAuthenticationIngActivity.class,bundle);
                break;
            case 2:
                IntentUtil.skip_AnotherActivity(this, VehicleInformationSucceedActivity.class,bundle);
                break;
            case 3:
                IntentUtil.skip_AnotherActivity(this, VehicleInformationDefeatedActivity.class,bundle);
                break;
        }
    }

    @Override
    public void onDeleteBtnClick(View view, int position) {
        // Removes the row only through the adapter; no request is sent here.
        adapter.removeData(position);
    }
}
