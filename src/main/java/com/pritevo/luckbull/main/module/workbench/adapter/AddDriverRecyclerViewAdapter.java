/*
 * Shows a list of drivers found by mobile phone in a RecyclerView, one row per
 * DriverByMobilePhone.ContentBean, each with an "add" label. The adapter keeps the caller's list
 * reference and reads it on every bind. refresh swaps that reference and redraws everything. Taps
 * on a row's label go to an optional OnItemClickListener with the row's current position.
 */
package com.pritevo.luckbull.main.module.workbench.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritevo.luckbull.R;
import com.pritevo.luckbull.main.module.workbench.model.DriverByMobilePhone;

import java.util.List;

public class AddDriverRecyclerViewAdapter extends RecyclerView.Adapter<AddDriverRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds the caller's list itself, so changes the caller makes show up only after a notify call
     * such as refresh.
     */
    private List<DriverByMobilePhone.ContentBean> mData;


    public AddDriverRecyclerViewAdapter(Context context, List<DriverByMobilePhone.ContentBean> data) {
        this.mContext = context;
        this.mData = data;
    }


    //内容详情
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_number_plates)
        TextView tv_number_plates;

        @BindView(R.id.tv_driver_name)
        TextView tv_driver_name;

        @BindView(R.id.tv_allocation)
        TextView tv_allocation;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns the default type, so every row uses the single layout inflated below.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView without adding it twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allocation_driver, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Null names or phone numbers show as empty text; the field named for number plates
        // displays the mobile phone here.
        holder.tv_driver_name.setText(mData.get(position).getName() == null ? "" : mData.get(position).getName());
        holder.tv_number_plates.setText(mData.get(position).getMobilePhone() == null ? "" : mData.get(position).getMobilePhone());
        holder.tv_allocation.setText("添加");

        // 点击时如果设置了回调，则回调
        holder.tv_allocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // getLayoutPosition is read at click time, so the reported index follows the
                    // row's current place rather than the position it was bound at.
                    mItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        // The tag keeps the bind-time position.
        holder.itemView.setTag(position);
    }

    //替换数据并刷新
    public void refresh(List<DriverByMobilePhone.ContentBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return mData == null ? 0 : mData.size();
    }


    /**
     * Optional; clicks are dropped while it is null.
     */
    private AddDriverRecyclerViewAdapter.OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
