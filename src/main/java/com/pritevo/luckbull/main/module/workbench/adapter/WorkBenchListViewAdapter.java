/*
 * Feeds a ListView from String pairs, showing the first element as a row's title and the second as
 * its description. getView recycles rows through a ViewHolder kept in the view's tag, so the view
 * lookup runs once per inflated row and not on every bind.
 */
package com.pritevo.luckbull.main.module.workbench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritevo.luckbull.R;

import java.util.List;

/**
 * 工作台列表适配器：每行是 {标题, 说明} 两个字符串
 */
public class WorkBenchListViewAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<String[]> mData;

    public WorkBenchListViewAdapter(Context mContext, List<String[]> mData) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        // The list is kept by reference, so changes made to it appear once notifyDataSetChanged is
        // called.
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return (mData == null) ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return (mData == null) ? null : mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they shift when rows are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // 复用的行从 tag 取 holder，只有新行才 inflate 和绑定
        if (view == null) {
            // Passing the parent with false gives the row its layout params without attaching it;
            // the ListView attaches the row itself.
            view = mLayoutInflater.inflate(R.layout.item_workbench, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        String[] item = mData.get(i);
        // 缺少的项显示为空，不抛异常
        viewHolder.tv_title.setText(item != null && item.length > 0 && item[0] != null ? item[0] : "");
        // Example: {"A"} shows title A and an empty description, and a null row or {} leaves both
        // empty.
        viewHolder.tv_description.setText(item != null && item.length > 1 && item[1] != null ? item[1] : "");
        return view;
    }

    /**
     * ButterKnife 从 item_workbench 绑定这些字段
     */
    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_description)
        TextView tv_description;

        private ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
