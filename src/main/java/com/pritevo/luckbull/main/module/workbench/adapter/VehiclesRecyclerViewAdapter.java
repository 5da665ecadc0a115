/*
 * Shows vehicle items in a RecyclerView, where each row is a SlidingButtonView with a delete
 * button behind its content. Binding fills a plate label with an icon for the navigation-system
 * type, a driver name and a status image, and resets each one so recycled rows carry nothing over.
 * As in the driver list, the adapter tracks the one open row through onMenuIsOpen and closes it
 * when another row is touched or any content is tapped. Otherwise it forwards taps, by current
 * layout position, to the listener given to setItemClickListener. Every row is created with
 * setCanTouch(false).
 */
package com.pritevo.luckbull.main.module.workbench.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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
import com.pritevo.luckbull.main.module.workbench.model.VehicleList;
import com.pritevo.luckbull.util.Utils;

import java.util.List;

public class VehiclesRecyclerViewAdapter extends RecyclerView.Adapter<VehiclesRecyclerViewAdapter.ViewHolder>
        implements SlidingButtonView.IonSlidingButtonListener {

    private Context mContext;
    private OnItemClickListener mItemClickListener;
    // 当前选中的
    private SlidingButtonView mSlidingButtonView = null;
    private List<VehicleList.ContentBean.ItemsBean> mData;

    private boolean allopen=false;

    public VehiclesRecyclerViewAdapter(Context context, List<VehicleList.ContentBean.ItemsBean> data) {
        mContext = context;
        mData = data;
    }

    public void setAllopen(boolean allopen) {
        this.allopen = allopen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item_vericles layout is inflated without attaching it; RecyclerView adds it itself.
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vericles, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Types 1 and 2 each put their own drawable to the right of the plate text.
        if (mData.get(position).getNavigationSystemType()==1){
            Drawable image = mContext.getResources().getDrawable(R.drawable.bds_label);
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum
            // size is applied first.
            image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
            holder.tv_number_plates.setCompoundDrawables(null,null,image,null);
        }else if (mData.get(position).getNavigationSystemType()==2){
            Drawable image = mContext.getResources().getDrawable(R.drawable.gps_label);
            image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
            holder.tv_number_plates.setCompoundDrawables(null,null,image,null);
        }else {
            // Any other type clears the icon, so a recycled row does not keep the last vehicle's
            // label.
            holder.tv_number_plates.setCompoundDrawables(null,null,null,null);
        }


        // A null plate shows as empty text.
        holder.tv_number_plates.setText(mData.get(position).getNumberPlates()==null?"":mData.get(position).getNumberPlates());
        // A null driver name shows fixed placeholder text instead.
        holder.tv_driver_name.setText(mData.get(position).getDriverName()==null?"暂未分配司机":mData.get(position).getDriverName());
        int status = mData.get(position).getStatus();
        // Statuses 1, 2 and 3 set an image; any other value clears it, so a recycled row keeps no
        // image from its last item.
        switch (status){
            case 1:
                // Each bind decodes a fresh bitmap from the resource.
                holder.iv_status.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.car_identity_ing));
                break;
            case 2:
                holder.iv_status.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.car_identity_succeed));
                break;
            case 3:
                holder.iv_status.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.car_identity_defeated));
                break;
            default:
                holder.iv_status.setImageDrawable(null);
                break;
        }

        //数据设置
        holder.itemView.setTag(position);
        // The cast requires an Activity context; any other Context throws ClassCastException on
        // bind.
        holder.layout_content.getLayoutParams().width = Utils.getScreenWidth((Activity) mContext);
        holder.layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a menu open, a tap only closes it and is not forwarded.
                if (menuIsOpen()) {
                    closeMenu();
                } else {
                    int n = holder.getLayoutPosition();
                    // mItemClickListener is not null-checked, so it must be set before any row is
                    // tapped.
                    mItemClickListener.onItemClick(v, n);
                }
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the layout position at click time, since removals shift rows without
                // rebinding them.
                int n = holder.getLayoutPosition();
                mItemClickListener.onDeleteBtnClick(v, n);
            }
        });
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void refresh(List<VehicleList.ContentBean.ItemsBean> data) {
        // Replaces the list reference and rebinds every row.
        mData = data;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mData==null?0:mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_number_plates)
        TextView tv_number_plates;
        @BindView(R.id.tv_driver_name)
        TextView tv_driver_name;
        @BindView(R.id.layout_content)
        LinearLayout layout_content;
        @BindView(R.id.tv_delete)
        TextView tv_delete;
        @BindView(R.id.iv_status)
        ImageView iv_status;

        public ViewHolder(View itemView) {
            // The cast needs the item_vericles root to be a SlidingButtonView. Each row gets
            // setCanTouch(false) before the adapter is registered as its listener.
            super(itemView);
            //绑定ButterKnife
            ButterKnife.bind(this, itemView);
            ((SlidingButtonView) itemView).setCanTouch(false);
            ((SlidingButtonView) itemView).setSlidingButtonListener(VehiclesRecyclerViewAdapter.this);
        }
    }

    @Override
    public void onMenuIsOpen(SlidingButtonView slidingButtonView) {
        // The row reports itself when its menu opens, and it replaces any row recorded earlier.
        mSlidingButtonView = slidingButtonView;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // A down or move on any other row closes the recorded one; the open row itself stays open.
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
        // Notifies only; the item must already be in the same list at this position.
        notifyItemInserted(position);
    }

    /**
     * 移除数据
     */
    public void removeData(int position) {
        //删除数据
        mData.remove(position);
        // Removes from mData and animates; rows after it move up without a rebind.
        notifyItemRemoved(position);
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Throws NullPointerException when no menu is open, so callers test menuIsOpen first.
        mSlidingButtonView.closeMenu();
        mSlidingButtonView = null;
    }

    /**
     * Boxed Boolean result; every call writes a log line.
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
