/*
 * Shows one message in detail. It reads the message id from the intent's "id" extra, requests that
 * message and fills the icon, heading, reason text and hint from the reply. onCreate shows a
 * loading dialog, and the request's completion or error closes it. A missing id instead shows a
 * toast and finishes at once. Tapping the top-left view closes the screen.
 */
package com.pritevo.luckbull.main.module.message.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritevo.luckbull.R;
import com.pritevo.luckbull.baseactivity.BaseActivity;
import com.pritevo.luckbull.main.module.message.model.MessageInfor;
import com.pritevo.luckbull.retrofithelper.RetrofitClient;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * 功能：消息详情
 */
public class MessageInformationActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "MessageInformationActivity";
    private Context mContext = this;
    private LoadingDialog loadingDialog;
    /**
     * The message id passed by the list screen under the "id" key. The request sends it unchanged.
     */
    private String id;
    @BindView(R.id.tv_top_left)
    TextView tv_top_left;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.iv_identification_type)
    ImageView iv_identification_type;
    @BindView(R.id.tv_identification_type)
    TextView tv_identification_type;
    @BindView(R.id.tv_defeated_cause)
    TextView tv_defeated_cause;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_information);
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setLoadingText("正在加载数据...").show();
        id = getIntent().getExtras().getString("id");
        // Without an id nothing is requested, so the dialog is closed here and the title and back
        // click are never set up.
        if (id == null) {
            ToastUtil.show_short(mContext, "无法获取消息详情！！！");
            loadingDialog.close();
            finish();
        } else {
            getMessageInformationData();
            tv_top_left.setOnClickListener(this);
            tv_top_title.setText("消息详情");
        }
    }

    /**
     * 查询消息详情
     */
    public void getMessageInformationData() {
        RetrofitClient.getInstance(mContext).auditMessage(id, new Subscriber<MessageInfor>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "Retrofit——onCompleted:: ");
                // The dialog is closed in both onCompleted and onError because the request ends
                // through only one of them.
                loadingDialog.close();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "Retrofit——onCompleted:: ");
                // Connection and timeout failures each get their own toast, and any other error
                // gets a general one.
                if (e instanceof ConnectException) {
                    ToastUtil.show_short(mContext, "请检查网络！！！");
                } else if (e instanceof SocketTimeoutException) {
                    ToastUtil.show_short(mContext, "网络超时，请重试！！！");
                } else {
                    ToastUtil.show_short(mContext, "查询出错！！！");
                }
                loadingDialog.close();
            }

            @Override
            public void onNext(MessageInfor messageInfor) {
                // Any result state other than 0 leaves the views as the layout defines them.
                if (messageInfor.getResultStates() == 0) {
                    int type = messageInfor.getContent().getType();
                    String content = messageInfor.getContent().getContent();

                    // Types 1, 3 and 5 get the identification2 image and hide the hint. Every
                    // other type, 7 included, gets identification3 and keeps the hint visible.
                    if (type==1||type==3||type==5){
                        iv_identification_type.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.identification2));
                        tv_hint.setVisibility(View.GONE);
                    }else {
                        iv_identification_type.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.identification3));
                    }
                    // Types 1 to 7 each set a heading. Any other value leaves the heading from the
                    // layout.
                    switch (type){
                        case 1:
                            tv_identification_type.setText("车辆认证成功");
                            break;
                        case 2:
                            tv_identification_type.setText("车辆认证失败");
                            break;
                        case 3:
                            tv_identification_type.setText("司机认证成功");
                            break;
                        case 4:
                            tv_identification_type.setText("司机认证失败");
                            break;
                        case 5:
                            tv_identification_type.setText("实名认证成功");
                            break;
                        case 6:
                            tv_identification_type.setText("实名认证失败");
                            break;
                        case 7:
                            tv_identification_type.setText("添加驾驶员请求");
                            break;
                    }
                    // The content text is shown for every type, whether or not the switch matched.
                    tv_defeated_cause.setText(content);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the top-left view is registered with this listener, in onCreate.
        if (view == tv_top_left) finish();
    }
}
