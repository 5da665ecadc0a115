/*
 * Feeds MessagesList items to a ListView. getView inflates item_message only for new rows, keeps
 * the bound ViewHolder in the row's tag, and fills title, content and time from the item at that
 * position. The list is held by reference, so callers replace it through refresh, which swaps the
 * reference and redraws; a null list shows as empty. getTypeTitle turns type numbers into titles,
 * and anything outside 1 to 7 is shown as a system message.
 */
package com.pritevo.luckbull.main.module.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritevo.luckbull.R;
import com.pritevo.luckbull.main.module.message.model.MessagesList;

import java.util.List;

/**
 * 消息列表适配器：每行显示消息类型的标题、内容、时间
 */
public class MessageListViewAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<MessagesList.ContentBean.ItemsBean> mData;

    /**
     * mData may be null (MessageFragment builds the adapter before the first page arrives); it
     * then counts as empty.
     */
    public MessageListViewAdapter(Context mContext, List<MessagesList.ContentBean.ItemsBean> mData) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return (mData == null) ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for a null list; an index out of range throws from List.get.
        return (mData == null) ? null : mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when the list is refreshed with
        // a different order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // 复用的行从 tag 取 holder，只有新行才 inflate 和绑定
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.item_message, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Reads mData directly. The ListView asks only for positions below getCount, which is 0
        // when mData is null.
        MessagesList.ContentBean.ItemsBean itemsBean = mData.get(i);
        viewHolder.tv_message_title.setText(getTypeTitle(itemsBean.getType()));
        // Null content or time is shown as blank, so a recycled row never keeps the previous
        // item's text.
        viewHolder.tv_message_content.setText(itemsBean.getContent() == null ? "" : itemsBean.getContent());
        viewHolder.tv_message_time.setText(itemsBean.getCreatedTime() == null ? "" : itemsBean.getCreatedTime());
        return view;
    }

    /**
     * 保留传入的列表（按引用）并重绘；null 清空列表
     */
    public void refresh(List<MessagesList.ContentBean.ItemsBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * 消息类型的标题，与消息详情（MessageInformationActivity）的文字相同
     */
    private static String getTypeTitle(int type) {
        switch (type) {
            case 1:
                return "车辆认证成功";
            case 2:
                return "车辆认证失败";
            case 3:
                return "司机认证成功";
            case 4:
                return "司机认证失败";
            case 5:
                return "实名认证成功";
            case 6:
                return "实名认证失败";
            case 7:
                return "添加驾驶员请求";
            default:
                // For example, both type 0 and type 8 land here.
                return "系统消息";
        }
    }

    /**
     * ButterKnife 从 item_message 绑定这些字段
     */
    static class ViewHolder {
        @BindView(R.id.tv_message_title)
        TextView tv_message_title;
        @BindView(R.id.tv_message_time)
        TextView tv_message_time;
        @BindView(R.id.tv_message_content)
        TextView tv_message_content;

        /**
         * Binding runs once per inflated row; recycled rows reuse this holder through the view
         * tag.
         */
        private ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
