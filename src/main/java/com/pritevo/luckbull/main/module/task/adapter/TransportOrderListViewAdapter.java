/*
 * Fills each row of a list of transport orders from the server model and lets the row drive the
 * order's next step. getView() binds the text and picks the action button from the order status.
 * Tapping the row opens its detail screen. The button is handled by the adapter's own onClick(),
 * which accepts the order, marks its arrival or picks it up, depending on status. statusInt and
 * numberStr are shared across rows: getView() and onClick() both overwrite them, and refresh()
 * sends statusInt when it asks the server for a new list.
 */
package com.pritevo.luckbull.main.module.task.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritevo.luckbull.R;
import com.pritevo.luckbull.login.model.CommonOutput;
import com.pritevo.luckbull.main.module.task.model.Transports;
import com.pritevo.luckbull.main.module.task.view.TaskInformationActivity;
import com.pritevo.luckbull.main.module.task.view.UploadReceiptActivity;
import com.pritevo.luckbull.main.view.MainActivity;
import com.pritevo.luckbull.retrofithelper.RetrofitClient;
import com.pritevo.luckbull.util.IntentUtil;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.ToastUtil;

import java.util.List;

import rx.Subscriber;

/**
 * 运单列表适配器：按运单状态显示操作按钮（接单、运抵、提货）
 */
public class TransportOrderListViewAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Log tag for the Retrofit callbacks below.
     */
    private String TAG = "TransportOrderListViewAdapter";

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<Transports.ContentBean.ItemsBean> mData;
    /**
     * Status of the row last bound or last clicked; refresh() sends this value, not a per-row one.
     */
    private int statusInt = 0;
    /**
     * Order number of the row last bound or clicked; onClick() reads it for the server calls.
     */
    private String numberStr;

    /**
     * mContext must be an Activity, because row and button clicks cast it to start other screens.
     */
    public TransportOrderListViewAdapter(Context mContext, List<Transports.ContentBean.ItemsBean> mData) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows rather than failing.
        return (mData == null) ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return (mData == null) ? null : mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids are not stable across refreshes.
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        ViewHolder viewHolder;
        // Views are recycled: only a fresh inflate creates and tags a holder, and a reused row
        // gets its holder back from the tag.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.item_indent, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final Transports.ContentBean.ItemsBean itemsBean = mData.get(i);

        viewHolder.tv_company_name.setText(itemsBean.getCompanyName() == null ? "" : itemsBean.getCompanyName());
        viewHolder.tv_origin.setText(itemsBean.getLoadingAddress() == null ? "" : itemsBean.getLoadingAddress());
        viewHolder.tv_destination.setText(itemsBean.getDischargeAddress() == null ? "" : itemsBean.getDischargeAddress());
        viewHolder.tv_price.setText(itemsBean.getPostage() + "元/吨");
        String name = itemsBean.getProductName();
        double wight = itemsBean.getProductWeight();
        // Product name and weight are joined with a slash; since weight is a double, a product 煤
        // weighing 30 shows as 煤/30.0吨.
        viewHolder.tv_weight.setText(name + "/" + wight + "吨");
        viewHolder.tv_datetime.setText(itemsBean.getCreatedTime() == null ? "" : itemsBean.getCreatedTime());


        // Overwrites the shared fields with this row's values, so after a scroll they hold
        // whichever row was bound last.
        statusInt = itemsBean.getStatus();
        numberStr = itemsBean.getNumber();

        // Every branch sets the text, enabled state and visibility, because a recycled row still
        // carries the previous row's settings. Only 1, 2 and 6 leave the button enabled, and these
        // are the statuses onClick() acts on. Statuses 3 to 5 show a disabled label, while 7 and
        // unknown values hide the action area.
        switch (statusInt) {
            case 1:
                viewHolder.bt_type.setText("接单");
                viewHolder.bt_type.setEnabled(true);
                viewHolder.ll_task_type.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewHolder.bt_type.setText("运抵");
                viewHolder.bt_type.setEnabled(true);
                viewHolder.ll_task_type.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewHolder.bt_type.setText("已完成");
                viewHolder.bt_type.setEnabled(false);
                viewHolder.ll_task_type.setVisibility(View.VISIBLE);
                break;
            case 4:
                viewHolder.bt_type.setText("已撤回");
                viewHolder.bt_type.setEnabled(false);
                viewHolder.ll_task_type.setVisibility(View.VISIBLE);
                break;
            case 5:
                viewHolder.bt_type.setText("已拒单");
                viewHolder.bt_type.setEnabled(false);
                viewHolder.ll_task_type.setVisibility(View.VISIBLE);
                break;
            case 6:
                viewHolder.bt_type.setText("提货");
                viewHolder.bt_type.setEnabled(true);
                viewHolder.ll_task_type.setVisibility(View.VISIBLE);
                break;
            case 7:
                viewHolder.bt_type.setText("待托运方确认");
                viewHolder.bt_type.setEnabled(false);
                viewHolder.ll_task_type.setVisibility(View.GONE);
                break;
            default:
                viewHolder.bt_type.setText("");
                viewHolder.bt_type.setEnabled(false);
                viewHolder.ll_task_type.setVisibility(View.GONE);
                break;
        }

        // A new listener is set on each bind so that it captures this row's itemsBean, not the one
        // the recycled view showed before.
        viewHolder.ll_order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("id", itemsBean.getId());
                // The status is read at click time from the bean rather than from statusInt, which
                // other rows may have changed.
                bundle.putInt("statusInt", itemsBean.getStatus());

                IntentUtil.skip_AnotherActivity((Activity) mContext, TaskInformationActivity.class, bundle);

            }
        });

        // 按钮记住本行运单，点击时据此取状态和单号
        viewHolder.bt_type.setTag(itemsBean);
        // All buttons share the adapter itself as listener, so onClick() below handles every row.
        viewHolder.bt_type.setOnClickListener(this);


        return view;

    }

    /**
     * Swaps in a new list by reference and redraws; a null list shows no rows.
     */
    public void refresh(List<Transports.ContentBean.ItemsBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Reloads from the server with the arguments 1 and 10 and the current statusInt. The list is
     * replaced only in onNext() when getResultStates() is 0. The redraw happens in onCompleted()
     * or onError(), so the view updates once the call ends either way.
     */
    public void refresh() {
        RetrofitClient.getInstance(mContext).getTransports(1, 10,
                statusInt, new Subscriber<Transports>() {

                    @Override
                    public void onCompleted() {
                        LogUtil.d(TAG, "Retrofit——onCompleted----> ");
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "Retrofit——onError---->" + "--- " + e);

                        notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(Transports transports) {
                        if (transports.getResultStates() == 0) {


                            int totalCount = transports.getContent().getCount();
                            LogUtil.d(TAG, "Retrofit——onNext----> " + "获取订单列表----所有订单总条数--- " + totalCount);

                            // Empties the old list object before dropping it. Because the
                            // constructor and refresh(data) keep the caller's reference, this also
                            // empties any list the caller still holds.
                            if (null != TransportOrderListViewAdapter.this.mData) {
                                TransportOrderListViewAdapter.this.mData.clear();
                            }
                            TransportOrderListViewAdapter.this.mData = transports.getContent().getItems();

                        }
                    }
                });

    }

    /**
     * Holds the row's views; ButterKnife fills the annotated fields through the generated
     * ViewHolder_ViewBinding, so they must stay non-private.
     */
    static class ViewHolder {
        @BindView(R.id.ll_order_detail)
        LinearLayout ll_order_detail;
        @BindView(R.id.tv_company_name)
        TextView tv_company_name;
        @BindView(R.id.tv_origin)
        TextView tv_origin;
        @BindView(R.id.tv_destination)
        TextView tv_destination;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_weight)
        TextView tv_weight;
        @BindView(R.id.tv_datetime)
        TextView tv_datetime;
        @BindView(R.id.ll_task_type)
        LinearLayout ll_task_type;
        @BindView(R.id.bt_type)
        Button bt_type;


        private ViewHolder(View view) {
            // Binds once per inflated row; the holder is then reused through the view tag.
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public void onClick(View view) {
        // Only bt_type is handled; other ids fall through without effect.
        switch (view.getId()) {
            case R.id.bt_type:
                Transports.ContentBean.ItemsBean clickedBean = (Transports.ContentBean.ItemsBean) view.getTag();
                // Takes the status and number from the clicked row's bean, so the shared fields
                // now describe this row and a later refresh() uses its status.
                statusInt = clickedBean.getStatus();
                numberStr = clickedBean.getNumber();
                switch (statusInt) {
                    case 1:
                        // Status 1 accepts the order on the server. Only a result state of 0 shows
                        // success and reloads the list, and a network error is only logged.
                        RetrofitClient.getInstance(mContext).receiveTransportOrder(
                                numberStr, new Subscriber<CommonOutput>() {
                                    @Override
                                    public void onCompleted() {
                                        LogUtil.e(TAG, "onClick------ receiveTransportOrder ------Retrofit——onCompleted---->--- ");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtil.e(TAG, "onClick----- receiveTransportOrder -----Retrofit——onError---->--- " + e);
                                    }

                                    @Override
                                    public void onNext(CommonOutput commonOutput) {

                                        if (commonOutput.getResultStates() == 0) {
                                            ToastUtil.show_long(mContext, "接单成功");
                                            refresh();
                                        } else {
                                            ToastUtil.show_long(mContext, "接单失败");
                                        }
                                    }
                                });
                        break;
                    case 2:


                        // Status 2 opens the receipt upload screen with the order number. Its
                        // result returns to the hosting Activity's onActivityResult() under
                        // MainActivity.REQUEST_UPLOAD_RECEIPT, not to this adapter.
                        Bundle bundle = new Bundle();
                        bundle.putString("number", numberStr);

                        Intent intent = new Intent(mContext, UploadReceiptActivity.class);
                        intent.putExtras(bundle);
                        ((Activity) mContext).startActivityForResult(intent, MainActivity.REQUEST_UPLOAD_RECEIPT);

                        break;
                    case 6:
                        // Status 6 picks up the order, with the same success, failure and error
                        // handling as accepting it.
                        RetrofitClient.getInstance(mContext).takeTransportOrder(
                                numberStr, new Subscriber<CommonOutput>() {
                                    @Override
                                    public void onCompleted() {
                                        LogUtil.e(TAG, "onClick------ takeTransportOrder ------Retrofit——onCompleted---->--- ");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtil.e(TAG, "onClick----- takeTransportOrder -----Retrofit——onError---->--- " + e);
                                    }

                                    @Override
                                    public void onNext(CommonOutput commonOutput) {

                                        if (commonOutput.getResultStates() == 0) {
                                            ToastUtil.show_long(mContext, "提货成功");
                                            refresh();
                                        } else {
                                            ToastUtil.show_long(mContext, "提货失败");
                                        }
                                    }
                                });
                        break;
                }
                break;
        }
    }
}
