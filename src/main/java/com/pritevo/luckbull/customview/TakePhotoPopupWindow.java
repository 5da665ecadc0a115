/*
 * Popup that offers taking a photo, picking from the album or cancelling. The constructor inflates
 * the menu layout, sets the window size, animation and touch behaviour, then routes all three text
 * views to its own onClick. onClick forwards camera and album taps to the registered listener and
 * dismisses; without a listener those two taps do nothing, while cancel always dismisses.
 */
package com.pritevo.luckbull.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritevo.luckbull.R;

/**
 * 描述：PopWindow 的 扩展类
 */
public class TakePhotoPopupWindow extends PopupWindow implements View.OnClickListener{
    /**
     * Context passed to the constructor and kept for the popup's lifetime.
     */
    private Context mContext;
    //主视图view
    private View mPopView;
    //控件
    private TextView tvTakePhoto,tvSelect,tvCancel;
    //声明接口
    private OnItemClickListener mListener;
    /**
     * 接口
     */
    public interface OnItemClickListener{
        //打开相机
        void setOnOpenCameraClick(View view);
        //打开相册
        void setOnOpenAlbumClick(View view);
    }

    /**
     * Order matters: initPopupWindow fills mPopView and the text views that setPopupWindow and the
     * setOnClickListener calls below then use.
     */
    public TakePhotoPopupWindow(Context context) {
        super(context);
        mContext = context;
        initPopupWindow(context);
        setPopupWindow();
        tvTakePhoto.setOnClickListener(this);
        tvSelect.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * 初始化PopupWindow界面
     * @param context
     */
    private void initPopupWindow(Context context) {
        // Inflated with no parent, so the layout root's own size attributes are not applied; the
        // window's width and height are set in setPopupWindow instead.
        mPopView = LayoutInflater.from(context).inflate(R.layout.camera_popwindow_menu, null);
        tvTakePhoto = mPopView.findViewById(R.id.tv_open_camera);
        tvSelect = mPopView.findViewById(R.id.tv_open_album);
        tvCancel = mPopView.findViewById(R.id.tv_cancel);
    }

    /**
     * 设置PopupWindow界面属性
     */
    private void setPopupWindow() {
        //设置视图
        this.setContentView(mPopView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.anim_bottom_pop);
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);//透明颜色
        this.setBackgroundDrawable(dw);
        //设置获取焦点
        this.setFocusable(true);
        // Together with the background drawable and focusable flag, lets a tap outside the content
        // dismiss the popup.
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.update();
    }

    /**
     * Optional; until it is set, camera and album taps neither notify anyone nor close the popup.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == tvTakePhoto && mListener != null) {
            mListener.setOnOpenCameraClick(v);
            dismiss();
        }
        if (v == tvSelect && mListener != null) {
            mListener.setOnOpenAlbumClick(v);
            dismiss();
        }
        // Cancel does not depend on the listener and always closes the popup.
        if (v == tvCancel){
            dismiss();
        }
    }
}
