/*
 * Replacement written for this project of the library com.xiasuhuei321:loadingdialog, which is not
 * served here. Only the members the app calls: a real android.app.Dialog, built in code, showing a
 * spinner and the loading text; loadSuccess/loadFailed show the result text and then dismiss.
 */
package com.xiasuhuei321.loadingdialog.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载对话框：链式设置文字，show() 显示，close() 关闭，loadSuccess()/loadFailed() 显示结果后自动关闭
 */
public class LoadingDialog {

    /**
     * 结果动画的速度：决定成功/失败文字停留多久后关闭
     */
    public enum Speed {
        SPEED_ONE(1000),
        SPEED_TWO(500);

        private final long resultShowMillis;

        Speed(long resultShowMillis) {
            this.resultShowMillis = resultShowMillis;
        }
    }

    private final Context mContext;
    private final Dialog mDialog;
    private final ProgressBar mProgressBar;
    private final TextView mTextView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissDialog();
        }
    };

    private String loadingText = "加载中...";
    private String successText = "加载成功";
    private String failedText = "加载失败";
    private Speed speed = Speed.SPEED_ONE;

    public LoadingDialog(Context context) {
        mContext = context;
        int padding = dp(20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.setMinimumWidth(dp(120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        root.addView(mProgressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));

        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setText(loadingText);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(12);
        root.addView(mTextView, textParams);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mDialog.setCanceledOnTouchOutside(false);
        // Back is intercepted until setInterceptBack(false).
        mDialog.setCancelable(false);
    }

    /**
     * 加载中显示的文字
     */
    public LoadingDialog setLoadingText(String text) {
        loadingText = text;
        mTextView.setText(text);
        return this;
    }

    /**
     * loadSuccess() 显示的文字
     */
    public LoadingDialog setSuccessText(String text) {
        successText = text;
        return this;
    }

    /**
     * loadFailed() 显示的文字
     */
    public LoadingDialog setFailedText(String text) {
        failedText = text;
        return this;
    }

    /**
     * true（默认）：返回键不能关闭对话框；false：返回键可以关闭
     */
    public LoadingDialog setInterceptBack(boolean interceptBack) {
        mDialog.setCancelable(!interceptBack);
        return this;
    }

    /**
     * 结果显示的速度
     */
    public LoadingDialog setLoadSpeed(Speed speed) {
        this.speed = speed == null ? Speed.SPEED_ONE : speed;
        return this;
    }

    /**
     * 显示加载中
     */
    public void show() {
        mHandler.removeCallbacks(mDismissRunnable);
        mProgressBar.setVisibility(View.VISIBLE);
        mTextView.setText(loadingText);
        // A finishing activity has no window to show in any more.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 立即关闭
     */
    public void close() {
        mHandler.removeCallbacks(mDismissRunnable);
        dismissDialog();
    }

    /**
     * 显示成功文字，稍后关闭
     */
    public void loadSuccess() {
        showResult(successText);
    }

    /**
     * 显示失败文字，稍后关闭
     */
    public void loadFailed() {
        showResult(failedText);
    }

    /**
     * The library draws an animated tick or cross for the result; this replacement only hides the
     * spinner and swaps the text, then dismisses after the delay that speed gives.
     */
    private void showResult(String text) {
        mProgressBar.setVisibility(View.GONE);
        mTextView.setText(text);
        if (!mDialog.isShowing() && !(mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            mDialog.show();
        }
        mHandler.removeCallbacks(mDismissRunnable);
        mHandler.postDelayed(mDismissRunnable, speed.resultShowMillis);
    }

    private void dismissDialog() {
        if (mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity's window is already gone; nothing is left to dismiss.
            }
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
