/*
 * Login screen where the user signs in with a phone number and an SMS verification code. onCreate
 * binds the views, starts location tracking and prefills the phone number saved in the "UserInfo"
 * preferences. The get-code button validates the number, requests a code and starts a 60-second
 * countdown that blocks re-requests. The login button validates the inputs, shows a loading dialog
 * and calls the login service. On a response it opens MainActivity with the unread audit message
 * count and saves the phone number and token. Touches outside a focused text field hide the
 * keyboard, and the back key sends the app to the background instead of leaving.
 */
package com.pritevo.luckbull.login.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritevo.luckbull.R;
import com.pritevo.luckbull.application.AbsSuperApplication;
import com.pritevo.luckbull.baseactivity.BaseActivity;
import com.pritevo.luckbull.login.model.CommonOutput;
import com.pritevo.luckbull.main.model.LocationManage;
import com.pritevo.luckbull.main.model.UnreadAuditMessages;
import com.pritevo.luckbull.main.view.MainActivity;
import com.pritevo.luckbull.retrofithelper.RetrofitClient;
import com.pritevo.luckbull.util.IntentUtil;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.StatusBarUtil;
import com.pritevo.luckbull.util.ToastUtil;
import com.pritevo.luckbull.util.UserUtil;
import com.pritevo.luckbull.util.Utils;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * 说明：登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 依赖注入框架
     */
    @BindView(R.id.ed_mobile)                                               //手机号码输入框
            EditText ed_mobile;
    @BindView(R.id.ed_verification_code)                                    //验证码输入框
            EditText ed_verification_code;
    @BindView(R.id.cb_compact)                                              //协议选择框
            CheckBox cb_compact;
    @BindView(R.id.tv_user_agreement)                                       //用户协议
            TextView tv_user_agreement;
    @BindView(R.id.bt_login)                                                //登录按钮
            Button bt_login;
    @BindView(R.id.tv_get_verification_code)                                //获取验证码
            TextView tv_get_verification_code;
    //log信息标志
    private final String TAG = "LoginActivity";
    /**
     * 本地数据key常量
     */
    private final String PREFS_NAME = "UserInfo";                           //本地数据key
    /**
     * Set to this activity in onCreate and cleared in onDestroy; the network callbacks use it for
     * toasts and cast it to Activity to navigate.
     */
    private Context mContext;
    //短信重获取控件
   TimeCount timeCount;
    //加载数据弹窗
   LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.StatusBarLightMode(LoginActivity.this);           //状态栏字体设置为浅色(黑色)
        // Must follow setContentView because the views are looked up in the window, and must
        // precede setViewListener, which uses the bound fields.
        ButterKnife.bind(this);                                         //绑定ButterKnife
        mContext = this;
        AbsSuperApplication.isRecycle = false;
        setViewListener();
        //初始化变量
        timeCount = new TimeCount(60000, 1000);
        //初始化定位
        LocationManage.getInstance().startLocation();
        //读取本地SharedPreferences，如果找到就替换
        SharedPreferences userInfo = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);   //PREFS_NAME = "UserInfo";
        // The default is null when nothing was saved yet; TextUtils.isEmpty treats null and ""
        // alike, so the field is left as the layout defines it.
        String mobilePhone = userInfo.getString("mobilePhone", null);
        if (!TextUtils.isEmpty(mobilePhone)) {
            ed_mobile.setText(mobilePhone);
        }
    }
    /**
     * 监听事件初始化（协议、登录按钮）
     */
    private void setViewListener() {
        bt_login.setOnClickListener(this);
        tv_get_verification_code.setOnClickListener(this);
        tv_user_agreement.setOnClickListener(this);
        //协议选择框
        cb_compact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ties the login button's enabled state and background to the agreement checkbox;
                // the button's starting state before any change comes from the layout.
                if (isChecked) {
                    Log.d(TAG, "checkbox  cb_compact: 选中");
                    bt_login.setEnabled(true);
                    bt_login.setBackgroundResource(R.drawable.login_button_blue_corner);
                } else {
                    Log.d(TAG, "checkbox  cb_compact: 未选中");
                    bt_login.setEnabled(false);
                    bt_login.setBackgroundResource(R.drawable.login_button_gray_corner);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        if (v == bt_login) {
            loginApp();
        } else if (v == tv_get_verification_code) {
            //获取验证码
            if (TextUtils.isEmpty(ed_mobile.getText().toString())) {
                ToastUtil.show_short(mContext, "手机号码不能为空");
            } else {
                // The number is checked in two steps, first for emptiness, then for format, and
                // the request is sent only when both pass.
                boolean isPhone = Utils.isChinaPhone(ed_mobile.getText().toString());
                if (isPhone) {
                    // The countdown is not started here but only when the reply reports success,
                    // so a failed request leaves the button clickable.
                    RetrofitClient.getInstance(this).sendLoginCaptcha(ed_mobile.getText().toString(), new Subscriber<CommonOutput>() {
                        @Override
                        public void onCompleted() {
                            Log.d(TAG, "Retrofit——onCompleted: ");
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.e(TAG, "Retrofit——onError: " + e.toString());
                            ToastUtil.show_long(mContext, "获取验证码失败");
                        }

                        @Override
                        public void onNext(CommonOutput response) {
                            if (response != null) {
                                try {
                                    // Result state 0 counts as success; any other state, or an
                                    // exception while reading it, shows the failure toast, and a
                                    // null response shows nothing.
                                    if (response.getResultStates() == 0) {
                                        ToastUtil.show_long(mContext, "正在获取验证码");
                                        timeCount.start();
                                    } else {
                                        ToastUtil.show_long(mContext, "获取验证码失败");
                                    }
                                } catch (Exception e) {
                                    ToastUtil.show_long(mContext, "获取验证码失败");
                                    e.printStackTrace();
                                }

                            }

                        }
                    });
                } else {
                    ToastUtil.show_short(mContext, "手机号格式错误");
                }
            }
        }
    }
    /**
     * 登录处理
     */
    private void loginApp() {
        //校验手机号格式
        boolean isMobile = Utils.isChinaPhone(ed_mobile.getText().toString());
        // Checks run in this order and stop at the first failure, each showing its own toast; the
        // agreement is checked again here even though the checkbox listener also controls the
        // button.
        if (!isMobile) {
            ToastUtil.show_short(mContext, "手机号格式错误");
        } else if (TextUtils.isEmpty(ed_mobile.getText().toString())) {
            ToastUtil.show_short(mContext, "手机号码不能为空");
        } else if (TextUtils.isEmpty(ed_verification_code.getText().toString())) {
            ToastUtil.show_short(mContext, "验证码不能为空");
        } else if (!cb_compact.isChecked()) {
            ToastUtil.show_short(mContext, "请同意用户协议");
        } else {
            // A new dialog is created for each login attempt; it is closed in onCompleted, in
            // onError, or in the catch block of onNext.
            loadingDialog = new LoadingDialog(LoginActivity.this);
            loadingDialog.setLoadingText("正在登录...").show();
            // The verification code is passed before the phone number.
            RetrofitClient.getInstance(mContext).loginApp(ed_verification_code.getText().toString(), ed_mobile.getText().toString(), new Subscriber<UnreadAuditMessages>() {
                @Override
                public void onCompleted() {
                    Log.d(TAG, "Retrofit——onCompleted: ");
                    loadingDialog.close();
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.d(TAG, "Retrofit——onError: " + e.toString());
                    // Timeouts and other network errors get fixed messages, while a
                    // NullPointerException shows its own message text.
                    if (e instanceof SocketTimeoutException) {
                        ToastUtil.show_short(mContext, "网络超时，请重试！！！");
                    } else if (e instanceof NullPointerException) {
                        ToastUtil.show_short(mContext, e.getMessage());
                    } else {
                        ToastUtil.show_short(mContext, "网络异常！！！");
                    }
                    loadingDialog.close();
                }

                @Override
                public void onNext(UnreadAuditMessages unreadAuditMessages) {
                    Log.d(TAG, "Retrofit——---loginApp----——onNext: ");
                    try {
                        if (unreadAuditMessages == null) {
                            Log.d(TAG, "Retrofit——---loginApp----——onNext:----------unreadAuditMessages-------null ");
                            ToastUtil.show_long(mContext, "登录失败！！！");
                        } else {
                            Bundle bundle;
                            // State 0 passes the server's unread count, for example 3 becomes
                            // number=3; any other state passes 0, and in both cases MainActivity
                            // is opened through IntentUtil with that bundle.
                            if (unreadAuditMessages.getResultStates() == 0) {
                                bundle = new Bundle();
                                bundle.putInt("number", unreadAuditMessages.getContent().getCountAuditMessage());
                                IntentUtil.skip_AnotherActivity_And_Destroy((Activity) mContext, MainActivity.class, bundle);
                            } else {
                                bundle = new Bundle();
                                bundle.putInt("number", 0);
                                IntentUtil.skip_AnotherActivity_And_Destroy((Activity) mContext, MainActivity.class, bundle);
                            }
                            //记录手机号及 token 到本地
                            UserUtil.setMobilePhone(ed_mobile.getText().toString());
                            SharedPreferences userInfo = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);   //PREFS_NAME = "UserInfo";
                            SharedPreferences.Editor editor = userInfo.edit();
                            editor.putString("mobilePhone", ed_mobile.getText().toString());
                            // Stores whatever token UserUtil holds at this point next to the phone
                            // number, so the next launch can prefill the number in onCreate.
                            editor.putString("token", UserUtil.getToken());
                            editor.apply();
                        }
                    } catch (Exception e) {
                        // Catches failures while reading the response, such as getContent()
                        // returning null, and closes the dialog here as well.
                        Log.d(TAG, "Retrofit——---countUnreadAuditMessages----——onNext:---------- " + e.toString());
                        ToastUtil.show_long(mContext, "登录失败！！！");
                        e.printStackTrace();
                        loadingDialog.close();
                    }
                }
            });
        }
    }
        /**
         * 点击屏幕消失软键盘
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Only the start of a touch is examined, so a drag that begins inside the field does
            // not hide the keyboard midway.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                //判断当前有焦点的View是不是EditText，如果是，需要处理点击事件
                View v = this.getCurrentFocus();
                if (isShouldHideInput(v, ev)) {
                    //判断用户的点击事件落点是在EditText的区域还是在EditText以外的区域，如果是在EditText以外的区域，就需要隐藏输入法
                    if (hideInputMethod(this, v)) {
                        // The event is consumed only if the keyboard was actually hidden;
                        // otherwise it is passed on as usual.
                        return true; //隐藏输入法，并且消费（屏蔽）此事件，后序该Touch事件不再传递。
                    }
                }
            }
            //必不可少，否则所有的组件都不会有TouchEvent事件
            return super.dispatchTouchEvent(ev);
        }
        /**
         * 判断用户的点击事件落点是否在EditText的区域
         */
        public static boolean isShouldHideInput(View v, MotionEvent event) {
            // Returns true only when the focused view is an EditText and the touch lies outside
            // its bounds.
            boolean isHide = false;
            //判断是不是EditText
            if (v != null && v instanceof EditText) {
                //获取当前点击事件落点的坐标
                int[] leftTop = {0, 0};
                //获取输入框当前的location位置
                v.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                // Bounds are exclusive and in window coordinates. Example: a field at (100, 200)
                // sized 300x50 spans x 100..400, y 200..250, so a touch at (50, 220) is outside
                // and hides the keyboard, while (150, 220) is inside.
                if (!(event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom)) {
                    //用户的点击事件落点在EditText的区域以外，需要隐藏输入法
                    isHide = true;
                }
            }
            return isHide;
        }
    /**
     * 隐藏软键盘
     */
    public static Boolean hideInputMethod(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns false when the input method service is unavailable, so the caller then lets the
        // touch through.
        if (imm != null) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏输入法
        }
        return false;
    }
    /**
     * 监听退出键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Back moves the whole task to the background without finishing this activity, so the
        // entered text is still there on return.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //设置不退出
            moveTaskToBack(false);
            flag = true;
        } else {
            // 如果点击的不是返回键则交由父类的方法处理
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {
        /**
         * Arguments are the total length and the tick interval in milliseconds; onCreate uses
         * 60000 and 1000.
         */
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
      //计时完毕时触发
        @Override
        public void onFinish() {
            // Restores the button's label and makes it clickable again once the countdown ends.
            tv_get_verification_code.setText("重新获取");
            tv_get_verification_code.setClickable(true);//重新获得点击
        }
        //计时过程显示
         @SuppressLint("SetTextI18n")
         @Override
        public void onTick(long millisUntilFinished) {
            tv_get_verification_code.setClickable(false);//设置不能点击
            // Whole seconds by integer division, e.g. 45300 ms shows 45.
            tv_get_verification_code.setText(millisUntilFinished / 1000 + "秒后重发");//设置倒计时时间
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCount != null) {
            // Stops pending ticks, then calls onFinish directly so the button is left clickable
            // with its retry label.
            timeCount.cancel();
            timeCount.onFinish();
        }
        if (loadingDialog != null) {
            // Clears the references to the dialog, context and views so they are not kept alive
            // through this activity's fields.
            loadingDialog = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if (ed_mobile != null) {
            ed_mobile = null;
        }
        if (ed_verification_code != null) {
            ed_verification_code = null;
        }
        if (cb_compact != null) {
            cb_compact = null;
        }
        if (tv_user_agreement != null) {
            tv_user_agreement = null;
        }
        if (bt_login != null) {
            bt_login = null;
        }
    }
}
