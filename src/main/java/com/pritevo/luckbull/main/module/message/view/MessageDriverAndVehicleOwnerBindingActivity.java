/*
 * Shows one driver and vehicle-owner binding message and lets the user accept or refuse it.
 * onCreate reads the message id from the intent extras, shows a loading dialog and calls
 * getMessageInformationData. That request sets the status text and button visibility from the
 * agree code and stores dataId. Both buttons go through agreeOrrefused, which needs that dataId
 * and sends it as a GET parameter to one of two fixed paths. The loadingDialog field is shared:
 * each accept or refuse replaces the dialog made in onCreate with a new one.
 */
package com.pritevo.luckbull.main.module.message.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritevo.luckbull.R;
import com.pritevo.luckbull.baseactivity.BaseActivity;
import com.pritevo.luckbull.login.model.CommonOutput;
import com.pritevo.luckbull.main.module.message.model.MessageInfor;
import com.pritevo.luckbull.retrofithelper.RetrofitClient;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import rx.Subscriber;

//司机与车东家绑定消息
public class MessageDriverAndVehicleOwnerBindingActivity extends BaseActivity implements View.OnClickListener{

    private final String TAG=MessageDriverAndVehicleOwnerBindingActivity.class.getSimpleName();
    @BindView(R.id.tv_top_left)
    TextView tv_top_left;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_message_type)
    TextView tv_message_type;
    @BindView(R.id.bt_refused)
    Button bt_refused;
    @BindView(R.id.bt_agree)
    Button bt_agree;
    //正在加载对话框
    private LoadingDialog loadingDialog;
    /**
     * Set to this in the constructor, so it is the activity itself; toasts, dialogs and
     * RetrofitClient.getInstance all receive it.
     */
    private Context mContext;
    //消息详情id
    private String id;
    //消息数据id
    private String dataId;
    //接收、拒绝请求url
    private final String agreeUrl="api/driver/agreeDriverAndVehicleOwner";
    /**
     * Only the path differs between accept and refuse; both send the same dataId parameter through
     * executeGet.
     */
    private final String refusedUrl="api/driver/refusedDriverAndVehicleOwner";
    public MessageDriverAndVehicleOwnerBindingActivity() {
        mContext=this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_and_vehicle_owner_binding_message);
        ButterKnife.bind(this);
        // This dialog is shown before the detail request and closed in that request's onCompleted
        // or onError.
        loadingDialog=new LoadingDialog(mContext);
        loadingDialog.setLoadingText("正在加载数据...")
                .show();
        id = getIntent().getExtras().getString("id");
        // A missing id ends the activity at once. Listeners are set and the detail request is made
        // only when an id is present.
        if (id==null){
            ToastUtil.show_short(mContext,"无法获取消息详情！！！");
            finish();
        }else {
            tv_top_left.setOnClickListener(this);
            tv_top_title.setText("消息详情");
            bt_agree.setOnClickListener(this);
            bt_refused.setOnClickListener(this);

            //获取消息详情信息
            getMessageInformationData();
        }
    }

    //获取消息详情信息
    public void getMessageInformationData() {
        // onNext never closes the dialog; only onCompleted or onError do.
        RetrofitClient.getInstance(mContext).auditMessage(id, new Subscriber<MessageInfor>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "Retrofit——onCompleted:: ");
                //关闭加载框
                loadingDialog.close();
            }
            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "Retrofit——onCompleted:: ");
                // Only connection and timeout failures show a toast. Any other error just closes
                // the dialog.
                if(e instanceof ConnectException){
                    ToastUtil.show_short(mContext,"请检查网络！！！");
                }else if(e instanceof SocketTimeoutException){
                    ToastUtil.show_short(mContext,"网络超时，请重试！！！");
                }
                loadingDialog.close();
            }
            @Override
            public void onNext(final MessageInfor messageInfor) {
                // Any resultStates other than 0 leaves the views unchanged and dataId null, so a
                // later accept or refuse click only shows the failure toast.
                if(messageInfor.getResultStates()==0){
                    //获取消息详情信息，根据消息状态显示接收、拒绝
                    int agree=messageInfor.getContent().getAgree();
                    // agree 1 means unhandled and shows both buttons. 2 shows agreed and hides
                    // them. Any other value, for example 0 or 3, is shown as refused with the
                    // buttons hidden.
                    if(agree==1){
                        bt_agree.setEnabled(true);
                        bt_agree.setVisibility(View.VISIBLE);
                        bt_refused.setEnabled(true);
                        bt_refused.setVisibility(View.VISIBLE);
                        tv_message_type.setText("未处理");
                    }else if (agree==2){
                        tv_message_type.setText("已同意");
                        bt_agree.setVisibility(View.GONE);
                        bt_agree.setEnabled(false);
                        bt_refused.setVisibility(View.GONE);
                        bt_refused.setEnabled(false);
                    }else {
                        tv_message_type.setText("已拒绝");
                        bt_agree.setVisibility(View.GONE);
                        bt_agree.setEnabled(false);
                        bt_refused.setVisibility(View.GONE);
                        bt_refused.setEnabled(false);
                    }
                    dataId=messageInfor.getContent().getDataId();
                    // A null message text is replaced by a fallback notice, so the view never
                    // shows an empty content field.
                    tv_content.setText(messageInfor.getContent().getContent()==null?"未获取到消息信息！！！":messageInfor.getContent().getContent());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // These are three separate if statements, and each view matches at most one of them.
        if (view == tv_top_left) {
            finish();
        }
        //接收车东家
        if(view == bt_agree){
            agreeOrrefused(agreeUrl);
        }
        //拒绝车东家
        if(view==bt_refused){
            agreeOrrefused(refusedUrl);
        }
    }
    //对车东家请求回调处理
    private void agreeOrrefused(String url){
        // dataId is null until the detail request succeeds. A click before the reply arrives, or
        // after a failed fetch, therefore only shows a toast and sends nothing.
        if (dataId==null){
            ToastUtil.show_short(mContext,"访问失败");
        }else {
            // A new dialog with success and failure text is made on each click and stored in the
            // shared field. The earlier dialog is not closed here.
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setLoadingText("正在加载数据...")
                    .setSuccessText("操作成功")//显示加载成功时的文字
                    .setFailedText("操作失败")
                    .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO)
                    .show();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("dataId", dataId);
            // The dialog is ended by loadSuccess or loadFailed in onNext or onError. onCompleted
            // only logs.
            RetrofitClient.getInstance(mContext).executeGet(url, hashMap, new Subscriber<CommonOutput>() {
                @Override
                public void onCompleted() {
                    LogUtil.d(TAG, "agreeOrrefused------Retrofit—--executeGet----—onCompleted:: ");
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.e(TAG, "agreeOrrefused------Retrofit—--executeGet----—onError:: " + e.toString());
                    loadingDialog.loadFailed();
                }

                @Override
                public void onNext(CommonOutput outPut) {
                    LogUtil.d(TAG, "agreeOrrefused------Retrofit—--executeGet----—onNext:: ");
                    // On success the status reads handled and both buttons are hidden and
                    // disabled, so the message cannot be answered again from this screen. Any
                    // other result state shows the failure text and leaves the buttons in place.
                    if (outPut.getResultStates() == 0) {
                        tv_message_type.setText("已处理");
                        //隐藏没有的控件
                        bt_agree.setVisibility(View.GONE);
                        bt_agree.setEnabled(false);
                        bt_refused.setVisibility(View.GONE);
                        bt_refused.setEnabled(false);
                        loadingDialog.loadSuccess();
                    } else {
                        loadingDialog.loadFailed();
                    }
                }
            });
        }
    }
}
