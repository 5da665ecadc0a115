/*
 * Shows one waybill's details. onCreate reads the "id" and "statusInt" extras, shows the list's
 * status text at once, opens a loading dialog and starts the detail query. The query's callback
 * either fills every field and closes the dialog or switches the dialog to its failed state. After
 * filling, receiptPictureId and receiptWeight are cached in fields, and the "查看回单" button, shown
 * only when a photo id exists, passes them to ReceiptInfoActivity. Status codes become the same
 * labels as the list's buttons through getStatusText.
 */
package com.pritevo.luckbull.main.module.task.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritevo.luckbull.R;
import com.pritevo.luckbull.baseactivity.BaseActivity;
import com.pritevo.luckbull.main.module.task.model.TransportInformation;
import com.pritevo.luckbull.retrofithelper.RetrofitClient;
import com.pritevo.luckbull.util.IntentUtil;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * 运单详情：由订单列表的行点击打开，Bundle 带 String "id"（运单ID）和 int "statusInt"（运单状态）。
 * 查询运单详情并显示；运单已有回单照片时，"查看回单"打开 ReceiptInfoActivity。
 */
public class TaskInformationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag for every log line from the detail query callbacks.
     */
    private final String TAG = "TaskInformationActivity";
    /**
     * The activity itself, used for toasts, the dialog and the Retrofit client.
     */
    private Context mContext = this;
    /**
     * Created in onCreate only when an id is present, and used by the callbacks to show success or
     * failure.
     */
    private LoadingDialog loadingDialog;
    private String id;                                                                              // 运单ID
    private int statusInt;                                                                          // 运单状态
    /**
     * 回单照片ID与回单重量，详情返回后才有值；照片ID为空时不显示"查看回单"
     */
    private String receiptPictureId;
    /**
     * Defaults to 0 until details arrive; it is only passed on when the receipt button is clicked.
     */
    private double receiptWeight;

    @BindView(R.id.tv_top_left)
    TextView tv_top_left;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.tv_status)
    TextView tv_status;                                                                             // 运单状态
    @BindView(R.id.tv_number)
    TextView tv_number;                                                                             // 运单号
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;                                                                       // 公司
    @BindView(R.id.tv_origin)
    TextView tv_origin;                                                                             // 装货地址
    @BindView(R.id.tv_destination)
    TextView tv_destination;                                                                        // 卸货地址
    @BindView(R.id.tv_weight)
    TextView tv_weight;                                                                             // 货物/重量
    @BindView(R.id.tv_price)
    TextView tv_price;                                                                              // 运价
    @BindView(R.id.tv_datetime)
    TextView tv_datetime;                                                                           // 时间
    @BindView(R.id.tv_look_receipt)
    TextView tv_look_receipt;                                                                       // 查看回单

    /**
     * Content view and binding come first because the views are used right after; a missing id
     * closes the screen before any query starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_information);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // A missing bundle is handled like a missing id, so both lead to the toast-and-finish
        // branch.
        id = (bundle == null) ? null : bundle.getString("id");
        // Without an id there is nothing to query, so the screen closes at once.
        if (id == null) {
            ToastUtil.show_short(mContext, "无法获取运单详情！！！");
            finish();
        } else {
            // getInt returns 0 when the key is absent, and getStatusText(0) gives an empty label
            // until the details arrive.
            statusInt = bundle.getInt("statusInt");
            tv_top_title.setText("运单详情");
            tv_top_left.setOnClickListener(this);
            tv_look_receipt.setOnClickListener(this);
            // 列表传来的状态先显示，详情返回后以详情里的状态为准
            tv_status.setText(getStatusText(statusInt));
            // The dialog is shown before the query starts so the callbacks always find it created.
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setLoadingText("正在获取运单详情...")
                    .setFailedText("获取运单详情失败").show();
            // The result arrives through the callbacks in getTransportInformation; onCreate does
            // not wait for it.
            getTransportInformation();
        }
    }

    /**
     * 查询运单详情并填充界面。对话框由 onNext（成功关闭、失败显示失败）或 onError 结束。
     */
    private void getTransportInformation() {
        // The query is keyed by the id from the bundle, and each outcome ends the dialog exactly
        // once: close or loadFailed.
        RetrofitClient.getInstance(mContext).getTransportInformation(id, new Subscriber<TransportInformation>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "Retrofit—-----getTransportInformation----—onCompleted:: ");
            }

            @Override
            public void onError(Throwable e) {
                // Every error is logged, but only connection and timeout errors get a toast; other
                // errors only show the failed dialog.
                LogUtil.e(TAG, "Retrofit—-----getTransportInformation----—onError:: " + e.toString());
                if (e instanceof ConnectException) {
                    ToastUtil.show_short(mContext, "请检查网络！！！");
                } else if (e instanceof SocketTimeoutException) {
                    ToastUtil.show_short(mContext, "网络超时，请重试！！！");
                }
                // Runs for every error type, so the dialog never stays in its loading state.
                loadingDialog.loadFailed();
            }

            @Override
            public void onNext(TransportInformation transportInformation) {
                LogUtil.d(TAG, "Retrofit—-----getTransportInformation----—onNext:: ");
                // resultStates 0 with content is the only success; anything else keeps the list's
                // status text and shows the failed dialog.
                if (transportInformation == null || transportInformation.getResultStates() != 0
                        || transportInformation.getContent() == null) {
                    loadingDialog.loadFailed();
                } else {
                    // Fields are filled before the dialog closes, so the screen is complete when
                    // it becomes visible.
                    showTransportInformation(transportInformation.getContent());
                    loadingDialog.close();
                }
            }
        });
    }

    /**
     * 按订单列表行的写法显示运单字段
     */
    private void showTransportInformation(TransportInformation.ContentBean content) {
        // Replaces the list's status with the server's current one, so later clicks and labels use
        // the fresh value.
        statusInt = content.getStatus();
        tv_status.setText(getStatusText(statusInt));
        // Null strings become empty text so no literal "null" appears on screen.
        tv_number.setText(content.getNumber() == null ? "" : content.getNumber());
        tv_company_name.setText(content.getCompanyName() == null ? "" : content.getCompanyName());
        tv_origin.setText(content.getLoadingAddress() == null ? "" : content.getLoadingAddress());
        tv_destination.setText(content.getDischargeAddress() == null ? "" : content.getDischargeAddress());
        // For example, a name X and a weight of 12.5 give "X/12.5吨", as in the order list.
        tv_weight.setText((content.getProductName() == null ? "" : content.getProductName()) + "/" + content.getProductWeight() + "吨");
        // Double concatenation always shows a decimal: a postage of 85 becomes "85.0元/吨".
        tv_price.setText(content.getPostage() + "元/吨");
        tv_datetime.setText(content.getCreatedTime() == null ? "" : content.getCreatedTime());

        // Cached for onClick; a null or empty id hides the receipt button below.
        receiptPictureId = content.getReceiptPictureId();
        receiptWeight = content.getReceiptWeight();
        // 有回单照片才可以查看回单
        tv_look_receipt.setVisibility(TextUtils.isEmpty(receiptPictureId) ? View.GONE : View.VISIBLE);
    }

    /**
     * 运单状态的文字，与订单列表（TransportOrderListViewAdapter）按钮上的文字相同；未知状态为空
     */
    private static String getStatusText(int status) {
        // Labels name the next action for in-progress states, so 1 (not shipped) shows "接单" and 2
        // (awaiting receipt) shows "运抵".
        switch (status) {
            case 1:
                return "接单";
            case 2:
                return "运抵";
            case 3:
                return "已完成";
            case 4:
                return "已撤回";
            case 5:
                return "已拒单";
            case 6:
                return "提货";
            case 7:
                return "待托运方确认";
            // Covers 0 from a missing extra and any code the server adds later.
            default:
                return "";
        }
    }

    @Override
    public void onClick(View v) {
        // Two separate if checks, since each view matches at most one branch.
        if (v == tv_top_left) {
            finish();
        }
        // The button is only visible once a non-empty photo id has been cached, so this branch
        // never sends a null pictureId.
        if (v == tv_look_receipt) {
            // ReceiptInfoActivity 读取 String "pictureId" 和 double "receiptWeight"
            Bundle bundle = new Bundle();
            bundle.putString("pictureId", receiptPictureId);
            bundle.putDouble("receiptWeight", receiptWeight);
            IntentUtil.skip_AnotherActivity(TaskInformationActivity.this, ReceiptInfoActivity.class, bundle);
        }
    }
}
