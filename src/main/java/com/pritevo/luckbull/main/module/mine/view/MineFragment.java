/*
 * Shows the "Mine" tab: a title bar, the user's name and number plate, and two entries whose
 * right-hand icons show whether identity and driving licence verification have passed. Once the
 * views are bound and the activity exists, it requests the personal information through
 * RetrofitClient and shows a loading dialog until the request completes or fails. The request runs
 * again whenever the fragment is shown after being hidden. The response fills the labels and two
 * verification flags, and tapping either entry opens the matching verification screen with its
 * flag in a Bundle. The pending request is cancelled and the view references are cleared when the
 * view is destroyed.
 */
package com.pritevo.luckbull.main.module.mine.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pritevo.luckbull.R;
import com.pritevo.luckbull.main.module.mine.model.PersonalInformation;
import com.pritevo.luckbull.retrofithelper.RetrofitClient;
import com.pritevo.luckbull.util.IntentUtil;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.TimeUtil;
import com.pritevo.luckbull.util.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.Subscription;

/**
 * <pre>
 *     @description: 我的 -- 界面
 * </pre>
 */

public class MineFragment extends Fragment implements View.OnClickListener {
    private final String TAG = MineFragment.class.getSimpleName();

    /**
     * The hosting activity, set in onCreateView and null after onDestroyView; it serves as the
     * Context for the dialog, the request and resources, and is cast to Activity when opening
     * screens.
     */
    private Context mContext;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;
    /**
     * Holds only the latest request, because each getMinePageDate call replaces it.
     */
    private Subscription subscription;                                                              // 正在进行的请求，onDestroyView 时取消


    @BindView(R.id.ll_top_title)
    LinearLayout ll_top_title;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.tv_top_left)
    TextView tv_top_left;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;                                                                          // 用户名
    @BindView(R.id.tv_number_plates)
    TextView tv_number_plates;                                                                      // 车牌号
    @BindView(R.id.tv_card_identification)
    TextView tv_card_identification;                                                                // 身份证认证
    @BindView(R.id.tv_car_identification)
    TextView tv_car_identification;                                                                 // 驾驶证认证

    /**
     * Both flags change only on a response with result state 0, so a tap before such a response
     * sends false.
     */
    boolean bVerify = false;                                                                        // 默认未身份认证
    boolean bVerifyDriverLicense = false;                                                           // 默认未驾驶证认证

    public MineFragment() {
    }

    /**
     * 创建fragment对象
     */
    public static MineFragment newInstance() {

        // The title text is stored under "ARGS" and read back in onActivityCreated, so the
        // fragment must be created through this method for getArguments() to have it.
        Bundle args = new Bundle();
        args.putString("ARGS", "我的");
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // A hidden fragment that is shown again keeps its view, so this is where the data is
        // refreshed; hiding it does nothing.
        if (!hidden) {
            getMinePageDate();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // The returned Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point the views are bound and mContext is set, so the title and the first load
        // can safely run here.
        final String message = getArguments().getString("ARGS");
        tv_top_title.setText(message);
        tv_top_left.setVisibility(View.INVISIBLE);                                                  // 主界面中不能显示 左上角的布局

        // Both entries share this fragment's onClick, which tells them apart by reference.
        tv_card_identification.setOnClickListener(this);
        tv_car_identification.setOnClickListener(this);

        getMinePageDate();
    }

    /**
     * 获取个人信息数据
     */
    private void getMinePageDate() {
        // A new dialog is created on every call, and the field keeps only the latest one, which
        // the callbacks below close.
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setLoadingText("正在查询数据...")
                .show();

        // 获取个人信息，进入认证上传界面时，需要查看认证情况
        subscription = RetrofitClient.getInstance(mContext).getPersonalInformation(new Subscriber<PersonalInformation>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "Retrofit—-----getMinePageDate----—onCompleted:: ");
                // In this Subscriber either onCompleted or onError ends the request, and both
                // close the dialog.
                loadingDialog.close();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "Retrofit—----getMinePageDate----—onError: " + e.toString());

                // Only connection failures and timeouts get a toast; any other error is just
                // logged before the dialog closes.
                if (e instanceof ConnectException) {                                                // 请检查网络
                    ToastUtil.show_short(mContext, "请检查网络！！！");
                } else if (e instanceof SocketTimeoutException) {                                   // 网络超时
                    ToastUtil.show_short(mContext, "网络超时，请重试！！！");
                }
                loadingDialog.close();
            }

            @Override
            public void onNext(PersonalInformation personalInformation) {
                try {
                    LogUtil.d(TAG, "Retrofit—----getMinePageDate----—onNext:------- " + TimeUtil.getDuringDay());

                    // Result state 0 is the only case that fills the screen; any other value
                    // clears the user name and leaves the plate, icons and flags as they were.
                    if (personalInformation.getResultStates() == 0) {
                        // A null name or plate is replaced by an empty string before setText.
                        tv_user_name.setText(personalInformation.getContent().getName() == null ? "" : personalInformation.getContent().getName());
                        tv_number_plates.setText(personalInformation.getContent().getNumberPlates() == null ? "" : personalInformation.getContent().getNumberPlates());

                        // 设置身份认证状态
                        bVerify = personalInformation.getContent().isVerify();                      // 身份认证
                        Drawable drawableCard = null;
                        if (bVerify) {                                                              // 认证成功
                            drawableCard = mContext.getResources().getDrawable(R.drawable.card_identitication_succeed);
                        } else {                                                                    // 认证失败
                            drawableCard = mContext.getResources().getDrawable(R.drawable.card_identification_defeated);
                        }
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set from its minimum size; without them the icon has no size and does
                        // not show.
                        drawableCard.setBounds(0, 0, drawableCard.getMinimumWidth(), drawableCard.getMinimumHeight());
                        tv_card_identification.setCompoundDrawables(null, null, drawableCard, null);

                        // 设置驾驶证认证状态
                        bVerifyDriverLicense = personalInformation.getContent().isVerifyDriverLicense();  // 驾驶证认证
                        Drawable drawableCar = null;
                        if (bVerifyDriverLicense) {                                                 // 认证成功
                            drawableCar = mContext.getResources().getDrawable(R.drawable.car_identitication_succeed);
                        } else {                                                                    // 认证失败
                            drawableCar = mContext.getResources().getDrawable(R.drawable.car_identification_defeated);
                        }
                        drawableCar.setBounds(0, 0, drawableCar.getMinimumWidth(), drawableCar.getMinimumHeight());
                        tv_car_identification.setCompoundDrawables(null, null, drawableCar, null);

                    } else {
                        tv_user_name.setText("");
                    }
                } catch (Exception e) {                                                             // 捕获异常
                    e.printStackTrace();
                    LogUtil.e(TAG, "Retrofit—----onActivityCreated----—onNext: " + e.toString());
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // unbind sets all seven bound view fields to null, including the name and plate
            // labels.
            unbinder.unbind();
        }

        if (subscription != null) {
            // Cancelling keeps the pending callbacks from writing to the now-null view fields and
            // to mContext.
            subscription.unsubscribe();
        }

        // From here until onCreateView runs again, mContext is null for onClick and any callback.
        if (mContext != null) {
            mContext = null;
        }

        if (ll_top_title != null) {
            ll_top_title = null;
        }

        if (tv_top_title != null) {
            tv_top_title = null;
        }

        if (tv_top_left != null) {
            tv_top_left = null;
        }

        if (tv_card_identification != null) {
            tv_card_identification = null;
        }

        if (tv_car_identification != null) {
            tv_car_identification = null;
        }

    }

    @Override
    public void onClick(View view) {
        // 点击了 身份认证
        if (view == tv_card_identification) {
            Bundle bundle = new Bundle();
            // The verification flag from the last successful response is sent under the key
            // "boolean".
            bundle.putBoolean("boolean", bVerify);
            // mContext came from getActivity(), so the cast holds while the view exists.
            IntentUtil.skip_AnotherActivity((Activity) mContext, CardIdentificationActivity.class, bundle);
        }
        // 点击了 驾驶证认证
        else if (view == tv_car_identification) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("boolean", bVerifyDriverLicense);
            // The driving licence flag goes to DriverLicenseIdentificationActivity, whose view
            // fields are bound by its own binding class.
            IntentUtil.skip_AnotherActivity((Activity) mContext, DriverLicenseIdentificationActivity.class, bundle);
        }

    }
}
