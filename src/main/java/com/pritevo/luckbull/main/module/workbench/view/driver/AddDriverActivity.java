/*
 * Looks up one driver by mobile phone number and sends a request to add that driver. Submitting in
 * the search view, or pressing the query button, calls searchDriverByMobilePhone. Text changes
 * store the latest text in sContent, which the button reads, and clearing the text empties the
 * list. A found driver replaces the contents of mData, which the RecyclerView adapter also holds.
 * Tapping that row passes its id to addDriverAndVehicleOwner, which turns the server's result
 * codes into toast messages.
 */
package com.pritevo.luckbull.main.module.workbench.view.driver;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritevo.luckbull.R;
import com.pritevo.luckbull.baseactivity.BaseActivity;
import com.pritevo.luckbull.login.model.CommonOutput;
import com.pritevo.luckbull.main.module.workbench.adapter.AddDriverRecyclerViewAdapter;
import com.pritevo.luckbull.main.module.workbench.model.DriverByMobilePhone;
import com.pritevo.luckbull.retrofithelper.RetrofitClient;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.ToastUtil;
import com.pritevo.luckbull.util.Utils;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class AddDriverActivity extends BaseActivity
    implements View.OnClickListener, AddDriverRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.tv_top_left) TextView tv_top_left;
    @BindView(R.id.tv_top_title) TextView tv_top_title;
    @BindView(R.id.search_view) SearchView search_view;
    @BindView(R.id.bt_query) Button bt_query;
    @BindView(R.id.rv_drivers) RecyclerView rv_drivers;
    private final String TAG = "AddDriverActivity";
    /**
     * Refers to the activity itself; it is used for toasts, the loading dialog and the Retrofit
     * client.
     */
    private Context mContext = this;

    /**
     * Latest text from onQueryTextChange. It stays null until the user types, which
     * TextUtils.isEmpty in onClick treats as empty.
     */
    private String sContent;
    AddDriverRecyclerViewAdapter adapter;
    /**
     * The same list object given to the adapter. After a successful search it holds exactly one
     * driver, so onItemClick's position indexes into it.
     */
    private List<DriverByMobilePhone.ContentBean> mData = new ArrayList<>();

    /**
     * Each search creates a new dialog and stores it here. That search's onCompleted or onError
     * closes it.
     */
    private LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_driver);
        ButterKnife.bind(this);
        tv_top_title.setText("添加驾驶员");
        tv_top_left.setOnClickListener(this);
        bt_query.setOnClickListener(this);

        adapter = new AddDriverRecyclerViewAdapter(this, mData);
        rv_drivers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_drivers.setAdapter(adapter);
        adapter.setItemClickListener(this);

        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                if (TextUtils.isEmpty(query)) {
                    ToastUtil.show_short(mContext, "请输入查找内容！");
                }
                // Only text that passes Utils.isChinaPhone is searched. Returning false for
                // rejected text lets the SearchView perform its default submit action.
                boolean isPhone = Utils.isChinaPhone(query);
                if (!isPhone) {
                    ToastUtil.show_short(mContext, "手机号格式错误");
                    return false;
                }
                searchDriverByMobilePhone(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text clears the shared list and calls refresh with null. Returning false
                // leaves the SearchView's own text-change handling in place.
                sContent = newText;
                if (TextUtils.isEmpty(sContent)) {
                    mData.clear();
                    adapter.refresh(null);
                }
                return false;
            }
        });
    }

    /**
     * Shows the loading dialog and queries the server by phone number. onNext accepts the result
     * only when resultStates is 0 and content is non-null. Otherwise it shows the not-found toast
     * and leaves the current list as it is.
     */
    private void searchDriverByMobilePhone(String mobilePhone) {
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setLoadingText("正在查询数据...")
                .show();
        RetrofitClient.getInstance(mContext)
                .driverByMobilePhone(mobilePhone, new Subscriber<DriverByMobilePhone>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.d(TAG, "Retrofit—----searchDriverByMobilePhone----—onCompleted: ");
                        // Rx ends a call with either onCompleted or onError, so the dialog is
                        // closed on both paths and not in onNext.
                        loadingDialog.close();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "Retrofit—----searchDriverByMobilePhone----—onError: " + e.toString());
                        loadingDialog.close();
                    }

                    @Override
                    public void onNext(DriverByMobilePhone driverByMobilePhone) {
                        LogUtil.d(TAG, "Retrofit—----searchDriverByMobilePhone----—onNext: ");
                        // 0 means found. For example, a response with resultStates 1 shows the
                        // not-found toast and returns before mData is touched.
                        int resultStates = driverByMobilePhone.getResultStates();
                        if (resultStates != 0) {
                            ToastUtil.show_short(mContext, "未查询到该驾驶员");
                            return;
                        }
                        DriverByMobilePhone.ContentBean content = driverByMobilePhone.getContent();
                        if (content == null) {
                            ToastUtil.show_short(mContext, "未查询到该驾驶员");
                            return;
                        }
                        // Clearing before adding keeps at most one row, so positions from the
                        // adapter always match mData.
                        mData.clear();
                        mData.add(content);
                        adapter.refresh(mData);
                    }
                });
    }

    /**
     * The two checks are independent ifs. Only one can match, because each view is a distinct
     * bound field.
     */
    @Override
    public void onClick(View view) {
        if (view == tv_top_left) {
            finish();
        }
        if (view == bt_query) {
            search_view.toString();
            if (TextUtils.isEmpty(sContent)) {
                ToastUtil.show_short(mContext, "请输入查找内容！");
            } else {
                searchDriverByMobilePhone(sContent);
            }
        }
    }

    /**
     * Reads the id from the tapped row in mData. A null id shows a toast and sends no request.
     */
    @Override
    public void  onItemClick(View view, int position) {

        String driverId = mData.get(position).getId();
        if (driverId == null) {
            ToastUtil.show_short(mContext, "未获取到驾驶员id,不能添加");
            return;
        }
        addDriverAndVehicleOwner(driverId);
    }

    /**
     * Sends the add request without a loading dialog. resultStates 0 means the request was sent.
     * Any other state is explained by failureReason 1 to 4, and unknown reasons fall back to the
     * generic failure toast. For example, resultStates 1 with failureReason 3 shows the message
     * that another owner has already added the driver.
     */
    private void addDriverAndVehicleOwner(String driverId) {

        RetrofitClient.getInstance(mContext)
                .addDriverAndVehicleOwner(driverId, new Subscriber<CommonOutput> () {
                    @Override
                    public void onCompleted() {
                        LogUtil.d(TAG, "Retrofit—----addDriverAndVehicleOwner----—onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "Retrofit—----addDriverAndVehicleOwner----—onError: " + e.toString());
                        // A network or parsing failure reaches onError, not onNext, so it gets its
                        // own send-failed toast.
                        ToastUtil.show_short(mContext, "消息发送失败");
                    }

                    @Override
                    public void onNext(CommonOutput output) {
                        LogUtil.d(TAG, "Retrofit—----addDriverAndVehicleOwner----—onNext: ");
                        int resultStates = output.getResultStates();
                        if ( resultStates== 0) {
                            ToastUtil.show_short(mContext, "添加请求已发送，待司机确认");
                        } else {
                            if (output.getFailureReason() == 1) {
                                ToastUtil.show_short(mContext, "添加失败");
                            } else if (output.getFailureReason() == 2) {
                                ToastUtil.show_short(mContext, "司机已经添加");

                            } else if (output.getFailureReason() == 3) {
                                ToastUtil.show_short(mContext, "司机已经被别的车主添加");

                            } else if (output.getFailureReason() == 4) {
                                ToastUtil.show_short(mContext, "车主添加司机的请求已发送，待司机确认");

                            } else {
                                ToastUtil.show_short(mContext, "添加失败");
                            }
                        }
                    }
                });
    }
}
