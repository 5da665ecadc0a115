/*
 * Shows a list of driver items in a RecyclerView, where each row is a SlidingButtonView that
 * slides to reveal a delete button. The adapter listens to every row's slider: onMenuIsOpen
 * records the open row, and a touch on another row or a tap on any row's content closes that row
 * first instead of passing the tap on. Taps on the content, delete button and call icon look up
 * the row's current layout position. setItemClickListener must be called before any row is tapped.
 * refresh swaps in a whole new list, and removeData drops one item with a removal animation.
 */
package com.pritevo.luckbull.main.module.workbench.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritevo.luckbull.R;
import com.pritevo.luckbull.customview.SlidingButtonView;
import com.pritevo.luckbull.main.module.workbench.model.DriverList;
import com.pritevo.luckbull.util.IntentUtil;
import com.pritevo.luckbull.util.Utils;

import java.util.List;

public class DriverRecyclerViewAdapter extends RecyclerView.Adapter<DriverRecyclerViewAdapter.ViewHolder>
        implements SlidingButtonView.IonSlidingButtonListener {

    private Context mContext;
    private OnItemClickListener mItemClickListener;
    // 当前选中的
    private SlidingButtonView mSlidingButtonView = null;
    private List<DriverList.ContentBean.ItemsBean> mData;

    public DriverRecyclerViewAdapter(Context context, List<DriverList.ContentBean.ItemsBean> data) {
        mContext = context;
        mData = data;
    }


    @Override
    public int getItemViewType(int position) {
        // Always the default type, so every row uses the item_driver layout.
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_driver, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null name shows as empty text, and a null plate shows fixed placeholder text, so a
        // recycled row never keeps the previous driver's values.
        holder.tv_driver_name.setText(mData.get(position).getName()==null?"":mData.get(position).getName());
        holder.tv_number_plates.setText(mData.get(position).getNumberPlates()==null?"暂未绑定车辆":mData.get(position).getNumberPlates());

        //数据设置
        holder.iv_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position when clicked, not when bound, because removeData shifts rows
                // without rebinding them.
                IntentUtil.callPhone(mContext,mData.get(holder.getLayoutPosition()).getMobilePhone());
            }
        });
        // Makes the content as wide as the screen. The cast means the adapter must be built with
        // an Activity context, or binding throws ClassCastException.
        holder.layout_content.getLayoutParams().width = Utils.getScreenWidth((Activity) mContext);
        holder.layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while any menu is open only closes it; a second tap is needed to reach
                // onItemClick.
                if (menuIsOpen()) {
                    closeMenu();
                } else {
                    int n = holder.getLayoutPosition();
                    // mItemClickListener has no null check, so it must be set before rows are
                    // tapped.
                    mItemClickListener.onItemClick(v, n);
                }
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int n = holder.getLayoutPosition();
                mItemClickListener.onDeleteBtnClick(v, n);
            }
        });

        // The tag is the position at bind time and goes stale after removeData.
        holder.itemView.setTag(position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void refresh(List<DriverList.ContentBean.ItemsBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_call_phone)
        ImageView iv_call_phone;
        @BindView(R.id.layout_content)
        LinearLayout layout_content;
        @BindView(R.id.tv_delete)
        TextView tv_delete;
        @BindView(R.id.tv_number_plates)
        TextView tv_number_plates;
        @BindView(R.id.tv_driver_name)
        TextView tv_driver_name;

        public ViewHolder(View itemView) {
            // The item_driver root must be a SlidingButtonView, or the cast below fails when each
            // holder is created.
            super(itemView);
            //绑定ButterKnife
            ButterKnife.bind(this, itemView);

            ((SlidingButtonView) itemView).setSlidingButtonListener(DriverRecyclerViewAdapter.this);
        }
    }

    @Override
    public void onMenuIsOpen(SlidingButtonView slidingButtonView) {
        // A row calls this when its menu opens; only the latest one is kept.
        mSlidingButtonView = slidingButtonView;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // A touch on a different row closes the open one; touching the open row itself leaves it
        // open.
        if (menuIsOpen()) {
            if (mSlidingButtonView != slidingButtonView) {
                closeMenu();
            }
        }
    }


    /**
     * RecyclerView的Item的点击事件的实现通过pisition来获取位置
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onDeleteBtnClick(View view, int position);//删除按钮
    }

    /**
     * 添加数据
     */
    public void addData(int position) {
        // Only notifies: the caller must already have inserted the item into the same list object
        // at this position.
        notifyItemInserted(position);
    }

    /**
     * 移除数据
     */
    public void removeData(int position) {
        //删除数据
        mData.remove(position);
        // Later items shift down by one but are not rebound, which is why the listeners use
        // getLayoutPosition.
        notifyItemRemoved(position);
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Throws if no menu is open; callers check menuIsOpen first.
        mSlidingButtonView.closeMenu();
        mSlidingButtonView = null;
    }

    /**
     * Returns a boxed Boolean and logs each check.
     */
    public Boolean menuIsOpen() {
        if (mSlidingButtonView != null) {
            Log.i("asd", "mMenu不为null");
            return true;
        } else {
            Log.i("asd", "mMenu为null");
            return false;
        }
    }
}
