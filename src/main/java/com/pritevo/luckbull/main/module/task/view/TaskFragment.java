/*
 * Drives the task tab: it shows a greeting, today's weather and a paged list of transport orders
 * filtered by one of four status tabs, and it walks the user through identity, driving-licence and
 * vehicle prompts. onCreateView binds the views and takes the activity as mContext.
 * onActivityCreated wires the tab clicks, builds the list and adapter in initRefreshListView, then
 * calls getTaskPageAllData, whose single subscriber receives greeting, weather, order and
 * verification objects and routes each by its type. Tab clicks, pull-down and pull-up each send
 * their own order request and hand the rows to the shared adapter, while status and pageNumber
 * carry the chosen tab and page between them. Showing the fragment again reruns the full load, and
 * onDestroyView drops the stored requests, unbinds the views and recycles the weather icon.
 */
package com.pritevo.luckbull.main.module.task.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pritevo.luckbull.R;
import com.pritevo.luckbull.login.view.LoginActivity;
import com.pritevo.luckbull.main.module.mine.view.CardIdentificationActivity;
import com.pritevo.luckbull.main.module.mine.view.DriverLicenseIdentificationActivity;
import com.pritevo.luckbull.main.module.task.adapter.TransportOrderListViewAdapter;
import com.pritevo.luckbull.main.module.task.model.CheckAuthenticatedState;
import com.pritevo.luckbull.main.module.task.model.Greetings;
import com.pritevo.luckbull.main.module.task.model.Transports;
import com.pritevo.luckbull.main.module.task.model.WeatherResponseBody;
import com.pritevo.luckbull.main.module.workbench.view.vehicle.AddVehicleActivity;
import com.pritevo.luckbull.retrofithelper.RetrofitClient;
import com.pritevo.luckbull.util.IntentUtil;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.TimeUtil;
import com.pritevo.luckbull.util.ToastUtil;
import com.pritevo.luckbull.util.UserUtil;
import com.pritevo.luckbull.util.Utils;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 任务Fragment
 */

public class TaskFragment extends Fragment implements View.OnClickListener {
    /**
     * Tag passed to every LogUtil call in this class.
     */
    private final String TAG = "TaskFragment";
    /**
     * Name of the SharedPreferences file, opened in private mode, that holds the three show-once
     * prompt flags read in checkAuthenticatedState.
     */
    private final String PREFS_NAME = "UserInfo";
    /**
     * ButterKnife fills these view fields in onCreateView and clears them again in onDestroyView,
     * so they are only usable while the view exists.
     */
    @BindView(R.id.tv_temperature)
    TextView tv_temperature;
    @BindView(R.id.tv_greetings)
    TextView tv_greetings;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.iv_weather_icon)
    ImageView iv_weather_icon;
    @BindView(R.id.tv_type1)
    TextView tv_type1;
    @BindView(R.id.tv_type2)
    TextView tv_type2;
    @BindView(R.id.tv_type3)
    TextView tv_type3;
    @BindView(R.id.tv_type4)
    TextView tv_type4;
    /**
     * The list supports both pull gestures; its adapter and listeners are set up in
     * initRefreshListView.
     */
    @BindView(R.id.refresh_list_view)
    PullToRefreshListView lv_task;
    private Unbinder unbinder;
    /**
     * Rows of the page shown last. Each successful load replaces the list rather than adding to
     * it, and it stays null until the first non-empty page arrives, so the adapter is first built
     * with null.
     */
    private List<Transports.ContentBean.ItemsBean> mData;
    /**
     * pageNumber is raised by pull-up and set back to 1 by a tab switch and by pull-down; pageSize 8
     * is used by both pull gestures, and status
     * starts at 1 to match tab 1, which is highlighted by default.
     */
    private int pageNumber = 1;
    private int pageSize = 8;
    /**
     * Server status code of the selected tab: tabs 1 to 4 send 1, 6, 2 and 7. Both pull gestures
     * send the current value, so a pull always reloads the tab that is highlighted.
     */
    private int status = 1;
    /**
     * The hosting activity, taken in onCreateView; the dialogs use it, and the button handlers
     * cast it to Activity before opening other screens.
     */
    private Context mContext;
    /**
     * Built once in initRefreshListView; every load path calls refresh on it, so it must exist
     * before any request can answer.
     */
    public TransportOrderListViewAdapter adapter;
    /**
     * Icon returned by Utils.getWeatherIcon, kept so onDestroyView can recycle it; the fallback
     * icons decoded from resources are never stored here.
     */
    private Bitmap weatherBitmap;
    /**
     * The page load and the pull-down or pull-up request under way; dropped with the view.
     */
    private Subscription loading, pulling;


    /**
     * The system recreates fragments through a public no-argument constructor, so callers use
     * newInstance instead of adding parameters here.
     */
    public TaskFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the tab title under the key "ARGS" in the arguments; no code in this class reads it
     * back.
     */
    public static TaskFragment newInstance() {

        Bundle args = new Bundle();
        args.putString("ARGS", "任务");
        TaskFragment fragment = new TaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onActivityCreated registers only the four tab views with this listener, so each click lands
     * in one of these branches; the trailing numbers are the status codes that
     * setBackgroundAndTextColor sends for each tab.
     */
    @Override
    public void onClick(View v) {
        if (v == tv_type1) {//未发货 1
            setBackgroundAndTextColor(1);
        } else if (v == tv_type2) {//未到货 6
            setBackgroundAndTextColor(2);
        } else if (v == tv_type3) {//待回单 2
            setBackgroundAndTextColor(3);
        } else if (v == tv_type4) {//已完成 7
            setBackgroundAndTextColor(4);
        }
    }

    /**
     * tabIndex runs from 1 to 4; the switch turns it into the server status. Any other value
     * leaves status unchanged but still shows the dialog and queries again.
     */
    private void setBackgroundAndTextColor(int tabIndex) {
        // Exceptions thrown while building the dialog, restyling the tabs or starting the request
        // are caught below and only logged; exceptions thrown later inside the subscriber
        // callbacks are not covered by this try.
        try {
            // The dialog is local to this call and is closed only by this request's onCompleted or
            // onError.
            final LoadingDialog loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setLoadingText("正在查询数据...")
                    .setInterceptBack(false)
                    .show();
            // Each case gives one tab the highlight drawable and black text, resets the other
            // three to a transparent background and grey text, and records that tab's server
            // status.
            switch (tabIndex) {
                case 1://未发货
                    status = 1;
                    tv_type1.setBackgroundResource(R.drawable.type_button_background);
                    tv_type2.setBackgroundColor(Color.TRANSPARENT);
                    tv_type3.setBackgroundColor(Color.TRANSPARENT);
                    tv_type4.setBackgroundColor(Color.TRANSPARENT);
                    tv_type1.setTextColor(Color.parseColor("#000000"));
                    tv_type2.setTextColor(Color.parseColor("#8C9AA8"));
                    tv_type3.setTextColor(Color.parseColor("#8C9AA8"));
                    tv_type4.setTextColor(Color.parseColor("#8C9AA8"));
                    break;
                case 2://未到货
                    status = 6;
                    tv_type1.setBackgroundColor(Color.TRANSPARENT);
                    tv_type2.setBackgroundResource(R.drawable.type_button_background);
                    tv_type3.setBackgroundColor(Color.TRANSPARENT);
                    tv_type4.setBackgroundColor(Color.TRANSPARENT);
                    tv_type1.setTextColor(Color.parseColor("#8C9AA8"));
                    tv_type2.setTextColor(Color.parseColor("#000000"));
                    tv_type3.setTextColor(Color.parseColor("#8C9AA8"));
                    tv_type4.setTextColor(Color.parseColor("#8C9AA8"));
                    break;
                case 3://待回单
                    status = 2;
                    tv_type1.setBackgroundColor(Color.TRANSPARENT);
                    tv_type2.setBackgroundColor(Color.TRANSPARENT);
                    tv_type3.setBackgroundResource(R.drawable.type_button_background);
                    tv_type3.setTextColor(Color.parseColor("#000000"));
                    tv_type4.setBackgroundColor(Color.TRANSPARENT);
                    tv_type1.setTextColor(Color.parseColor("#8C9AA8"));
                    tv_type2.setTextColor(Color.parseColor("#8C9AA8"));
                    tv_type3.setTextColor(Color.parseColor("#000000"));
                    tv_type4.setTextColor(Color.parseColor("#8C9AA8"));
                    break;
                case 4://已完成
                    status = 7;
                    tv_type1.setBackgroundColor(Color.TRANSPARENT);
                    tv_type2.setBackgroundColor(Color.TRANSPARENT);
                    tv_type3.setBackgroundColor(Color.TRANSPARENT);
                    tv_type4.setBackgroundResource(R.drawable.type_button_background);

                    tv_type1.setTextColor(Color.parseColor("#8C9AA8"));
                    tv_type2.setTextColor(Color.parseColor("#8C9AA8"));
                    tv_type3.setTextColor(Color.parseColor("#8C9AA8"));
                    tv_type4.setTextColor(Color.parseColor("#000000"));
                    break;
                default:
                    break;
            }

            // Tab switches always ask for page 1 with 10 items, not pageSize.
            pageNumber = 1;
            // The request sends the status just chosen, and because pageNumber is back at 1, the
            // next pull-up on this tab asks for page 2.
            RetrofitClient.getInstance(mContext).getTransports(1, 10, status, new Subscriber<Transports>() {
                @Override
                public void onCompleted() {
                    LogUtil.d(TAG, "Retrofit—---setBackgroundAndTextColor---—onCompleted: ");
                    // RxJava delivers either onCompleted or onError, never both, so each branch
                    // closes the dialog itself.
                    loadingDialog.close();
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.e(TAG, "Retrofit—----setBackgroundAndTextColor------onError: " + e.toString());
                    // Only a timeout and an unknown host get their own messages; every other
                    // failure, ConnectException included, gets the general query-error toast.
                    if (e instanceof SocketTimeoutException) {//网络超时
                        ToastUtil.show_long(mContext, "网络超时，请重试！！！");
                    } else if (e instanceof UnknownHostException) {
                        ToastUtil.show_long(mContext, "请检查网络是否连接！！！");
                    } else {
                        ToastUtil.show_long(mContext, "查询出错！！！");
                    }
                    //为adapter赋空值，清空数据
                    adapter.refresh(null);
                    loadingDialog.close();
                }

                @Override
                public void onNext(Transports transports) {
                    // Only result state 0 is handled; any other value leaves the current rows and
                    // shows no message, while onCompleted still closes the dialog.
                    if (transports.getResultStates() == 0) {
                        /*获取当前页的数据*/
                        if (transports.getContent().getItems() == null || transports.getContent().getItems().size() == 0) {
                            adapter.refresh(null);//为adapter赋空值，清空数据
                            ToastUtil.show_short(mContext, "暂无数据");
                        } else {
                            /*获取当前公司所有订单总条数*/
                            int totalCount = transports.getContent().getCount();
                            // The total count is only logged; paging here never uses it.
                            LogUtil.d(TAG, "Retrofit—---setBackgroundAndTextColor---—onNext----> 获取订单列表----所有订单总条数--- " + totalCount);
                            // mData is null until a non-empty page has loaded, hence the check;
                            // the previous page's list is emptied before mData points to the new
                            // one.
                            if (mData != null) {
                                mData.clear();
                            }
                            mData = transports.getContent().getItems();
                            adapter.refresh(mData);
                            LogUtil.d(TAG, "Retrofit—---setBackgroundAndTextColor---—onNext----> 获取订单列表----当前页订单条数--- " + transports.getContent().getItems().size());
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "----setBackgroundAndTextColor----" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Every time a hide/show switch makes this fragment visible, the full page load runs again,
     * verification checks included; the identity prompts keep no flag, so they appear on every
     * such reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden)
            getTaskPageAllData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container, as a fragment view must; the fragment
        // manager attaches it.
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getActivity is non-null here because onCreateView runs only while the fragment is
        // attached.
        mContext = getActivity();
        return view;
    }

    /**
     * Runs after onCreateView has bound the views. initRefreshListView must come before
     * getTaskPageAllData, because the load's callbacks call adapter.refresh and would fail on a
     * null adapter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        tv_type1.setOnClickListener(this);
        tv_type2.setOnClickListener(this);
        tv_type3.setOnClickListener(this);
        tv_type4.setOnClickListener(this);

        initRefreshListView();
        getTaskPageAllData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bitmap is recycled after the views are unbound, so the ImageView that showed it is
        // no longer held here. The isRecycled check avoids recycling the same bitmap twice. The
        // requests still under way are dropped first: their callbacks use the views.
        if (loading != null) {
            loading.unsubscribe();
        }
        if (pulling != null) {
            pulling.unsubscribe();
        }
        unbinder.unbind();
        if (weatherBitmap != null && !weatherBitmap.isRecycled())
            weatherBitmap.recycle();
    }

    /**
     * Creates the adapter with the current mData, which is null on the first call, and sets up the
     * labels and the handlers for both pull gestures.
     */
    public void initRefreshListView() {
        adapter = new TransportOrderListViewAdapter(mContext, mData);
        lv_task.setAdapter(adapter);
        // Hides the library's own pull indicator.
        lv_task.setShowIndicator(false);
        // Both gestures: pull-down reloads page 1, pull-up asks for the next page.
        lv_task.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置提示
        ILoadingLayout startLabels = lv_task
                .getLoadingLayoutProxy(true, true);
        // getLoadingLayoutProxy(includeStart, includeEnd) with true, true applies these labels to
        // both the header and the footer; the second proxy below then replaces the footer's labels
        // only, so the two blocks must stay in this order.
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新");// 刷新时
        startLabels.setReleaseLabel("放开刷新");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = lv_task
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载更多...");// 刷新时
        endLabels.setReleaseLabel("放开加载更多...");// 上拉达到一定距离时，显示的提示
        // With Mode.BOTH, OnRefreshListener2 is needed to get separate callbacks for the top and
        // bottom gestures.
        lv_task.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always asks for page 1 with pageSize items and the current tab's
                // status, and pageNumber starts again at 1.
                pageNumber = 1;
                // Storing the subscription in pulling lets onDestroyView drop it; a newer pull
                // replaces the reference without unsubscribing the earlier one.
                pulling = RetrofitClient.getInstance(mContext).getTransports(1, pageSize, status, new Subscriber<Transports>() {
                    @Override
                    public void onCompleted() {
                        // The header or footer spinner stays visible until onRefreshComplete is
                        // called, so both onCompleted and onError call it.
                        lv_task.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "Retrofit---onPullDownToRefresh---onError: " + e.toString());
                        lv_task.onRefreshComplete();
                        // Only a timeout gets its own message; every other failure shows the
                        // general network-error toast.
                        if (e instanceof SocketTimeoutException) {//网络超时
                            ToastUtil.show_long(mContext, "网络超时，请重试！！！");
                        } else {
                            ToastUtil.show_long(mContext, "网络异常！！！");
                        }
                    }

                    @Override
                    public void onNext(Transports transports) {
                        // A result state other than 0 leaves the rows already shown.
                        if (transports.getResultStates() == 0) {
                            /*获取当前页的数据*/
                            if (transports.getContent().getItems() == null || transports.getContent().getItems().size() == 0) {
                                // An empty page clears the rows already shown, as a tab switch does.
                                adapter.refresh(null);
                            } else {
                                // Unlike a tab switch, the old list is not cleared here; mData
                                // simply points to the new page's list.
                                mData = transports.getContent().getItems();
                                adapter.refresh(mData);
                            }
                        }
                    }
                });
            }

            //上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request, so the first pull-up from page 1 asks for
                // page 2, that is rows 9 to 16 with pageSize 8. A failed request takes it back.
                pageNumber++;
                // The request uses the already raised pageNumber together with the current tab's
                // status.
                pulling = RetrofitClient.getInstance(mContext).getTransports(pageNumber, pageSize, status, new Subscriber<Transports>() {
                    @Override
                    public void onCompleted() {
                        lv_task.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "Retrofit----onPullUpToRefresh-----onError: " + e.toString());
                        // Example: a failed request for page 3 brings pageNumber back to 2, so the
                        // next pull-up asks for page 3 again.
                        pageNumber--;
                        lv_task.onRefreshComplete();
                        if (e instanceof SocketTimeoutException) {//网络超时
                            ToastUtil.show_long(mContext, "网络超时，请重试！！！");
                        } else {
                            ToastUtil.show_long(mContext, "网络异常！！！");
                        }
                    }

                    @Override
                    public void onNext(Transports transports) {
                        // A result state other than 0 leaves pageNumber raised, so the next
                        // pull-up asks for the page after.
                        if (transports.getResultStates() == 0) {
                            /*获取当前页的数据*/
                            if (transports.getContent().getItems() == null || transports.getContent().getItems().size() == 0) {
                                // An empty page also leaves pageNumber raised: if page 4 comes
                                // back empty, the next pull-up asks for page 5.
                                ToastUtil.show_short(mContext, "没有更多了");
                            } else {
                                // mData is replaced by this page's list rather than extended, and
                                // only that list is passed to the adapter.
                                mData = transports.getContent().getItems();
                                adapter.refresh(mData);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 任务页面所有的数据
     */
    private void getTaskPageAllData() {
        // Shown before the combined request starts and closed from its onCompleted or onError.
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setLoadingText("正在查询数据...").show();
        // One subscriber receives several response types from the same request, and onNext routes
        // each by instanceof. The subscription goes into loading so onDestroyView can drop it; a
        // reload from onHiddenChanged overwrites that reference.
        loading = RetrofitClient.getInstance(mContext).getTaskPageAllData(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "Retrofit—-----onActivityCreated----—onCompleted:: ");
                loadingDialog.close();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "Retrofit—----onActivityCreated----—onError: " + e.toString());
                // Only ConnectException and SocketTimeoutException get a toast; any other error is
                // only logged before the dialog closes.
                if (e instanceof ConnectException)    //连接服务器失败
                    ToastUtil.show_short(mContext, "请检查网络！！！");
                else if (e instanceof SocketTimeoutException) {//网络超时
                    ToastUtil.show_short(mContext, "网络超时，请重试！！！");
                }
                loadingDialog.close();
            }

            @Override
            public void onNext(Object object) {
                // This try wraps the handling of each object, so an exception such as a null
                // nested field is logged and the objects that follow are still processed.
                try {
                    if (object instanceof Greetings) {//问候语
                        Greetings greetings = (Greetings) object;
                        LogUtil.d(TAG, "Retrofit—----onActivityCreated----—onNext:----> 当天时间------- " + TimeUtil.getDuringDay());
                        LogUtil.d(TAG, "Retrofit—----onActivityCreated----—onNext:----> 获取问候语------- " + greetings.getContent().getGreeting());
                        if (greetings.getContent() != null) {
                            // A null user name falls back to the stored mobile phone, and the
                            // chosen name is saved through UserUtil.setUserName before it is
                            // shown.
                            String userName = greetings.getContent().getUserName();
                            if (userName == null)
                                userName = UserUtil.getMobilePhone();
                            UserUtil.setUserName(userName);
                            tv_user_name.setText(userName + "\u3000" + TimeUtil.getDuringDay());
                            // A null greeting falls back to a fixed default phrase.
                            tv_greetings.setText(greetings.getContent().getGreeting() == null
                                    ? "再苦再累也要好好吃饭" : greetings.getContent().getGreeting());
                        }
                    } else if (object instanceof WeatherResponseBody) {//获取天气信息
                        LogUtil.d(TAG, "Retrofit—----onActivityCreated----—onNext:----> 获取天气信息------ ");
                        WeatherResponseBody responseBody = (WeatherResponseBody) object;
                        // A result state other than 0 shows the default cloudy icon and an empty
                        // temperature.
                        if (responseBody.getResultStates() == 0) {
                            // The getter chain assumes content, result and today are all present;
                            // a null among them throws and lands in the outer catch.
                            String weather = responseBody.getContent().getResult().getToday().getWeather();
                            LogUtil.d(TAG, "Retrofit—----onActivityCreated----—onNext:----> 后台返回的天气信息------ " + weather);
                            //返回的weather根据晚上和白天有区别
                            boolean isNight = TimeUtil.isNight();
                            if (isNight) {
                                // The suffix picks the night icon name, so a weather value W
                                // becomes W_night before the lookup.
                                weather += "_night";
                            }
                            LogUtil.d(TAG, "Retrofit—----onActivityCreated----—onNext:----> 判定时间后的天气信息------ " + weather);
                            String temperature = responseBody.getContent().getResult().getToday().getTemperature();
                            tv_temperature.setText(temperature == null ? "" : temperature);
                            try {
                                // If getWeatherIcon throws, weatherBitmap keeps what it held
                                // before, either null or the icon from an earlier load, and the
                                // check below acts on that value.
                                weatherBitmap = Utils.getWeatherIcon(mContext, weather);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (weatherBitmap != null) {
                                iv_weather_icon.setImageBitmap(weatherBitmap);
                            } else {
                                // When no icon is found, the cloudy resource is decoded and shown;
                                // that bitmap is not kept, so onDestroyView does not recycle it.
                                iv_weather_icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.party_cloudy));
                            }
                        } else {
                            iv_weather_icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.party_cloudy));
                            tv_temperature.setText("");
                        }
                    } else if (object instanceof Transports) {// 获取订单列表
                        LogUtil.d(TAG, "Retrofit—----onActivityCreated----—onNext----> 获取订单列表-------- ");
                        Transports transports = (Transports) object;
                        // Unlike a tab switch, an empty item list here leaves the current rows
                        // untouched and shows no toast.
                        if (transports.getResultStates() == 0) {

                            /*获取当前公司所有订单总条数*/
                            int totalCount = transports.getContent().getCount();
                            LogUtil.d(TAG, "Retrofit—----onActivityCreated----—onNext----> 获取订单列表----所有订单总条数--- " + totalCount);
                            /*获取当前页的数据*/
                            if (transports.getContent().getItems() != null && transports.getContent().getItems().size() != 0) {
                                mData = transports.getContent().getItems();
                                if (mData != null) {
                                    adapter.refresh(mData);
                                }
                                LogUtil.d(TAG, "Retrofit—----onActivityCreated----—onNext----> 获取订单列表----当前页订单条数--- " + transports.getContent().getItems().size());
                            }
                        }
                    } else if (object instanceof CheckAuthenticatedState) {// 获取是否实名认证
                        LogUtil.d(TAG, "Retrofit—----onActivityCreated----—onNext:----> 获取是否实名认证------ ");
                        CheckAuthenticatedState responseBody = (CheckAuthenticatedState) object;
                        // A result state other than 0 is only logged, and no prompt appears.
                        if (responseBody.getResultStates() == 0) {
                            checkAuthenticatedState(responseBody);
                        } else {
                            LogUtil.d(TAG, "Retrofit—----onActivityCreated----—onNext:---->getResultStates() == 1");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "Retrofit—----onActivityCreated----—onNext: " + e.toString());
                }
            }
        });
    }

    /*实名认证操作*/
    private void checkAuthenticatedState(CheckAuthenticatedState responseBody) {
        // Identity state 0 or 3 shows a non-cancelable dialog on every load; 1 or 2 moves on to
        // the licence and vehicle checks; any other value shows nothing.
        if (responseBody.getContent().getIdCardState() == 0) {
            LogUtil.d(TAG, "Retrofit—----checkAuthenticatedState----—onNext:----> 用户未实名认证");
            // setCancelable(false) forces the user to pick one of the two buttons; the dialog has
            // no positive button.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setTitle("提示：")
                    .setMessage("为了您能及时接单运输，我们会引导您先后进行实名认证、驾照认证，并添加车辆")
                    .setNegativeButton("实名认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //跳转到实名认证页面
                            IntentUtil.skip_AnotherActivity((Activity) mContext, CardIdentificationActivity.class);
                            // Dismissing after starting the next screen keeps the dialog from
                            // staying open behind it.
                            dialogInterface.dismiss();
                        }
                    })
                    .setNeutralButton("切换账号", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //切换到登录页面
                            IntentUtil.skip_AnotherActivity((Activity) mContext, LoginActivity.class);
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false);
            builder.create().show();
        } else if (responseBody.getContent().getIdCardState() == 3) {
            LogUtil.d(TAG, "Retrofit—----checkAuthenticatedState----—onNext:----> 用户实名认证失败");
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setTitle("提示：")
                    .setMessage("实名认证失败，请尽快修改认证信息，并完成实名认证")
                    .setNegativeButton("实名认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //跳转到实名认证页面
                            IntentUtil.skip_AnotherActivity((Activity) mContext, CardIdentificationActivity.class);
                            dialogInterface.dismiss();
                        }
                    })
                    .setNeutralButton("切换账号", new DialogInterface.OnClickListener() {
                        // Unlike the same button in the state-0 dialog, this one calls
                        // skip_AnotherActivity_And_Destroy.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //切换到登录页面
                            IntentUtil.skip_AnotherActivity_And_Destroy((Activity) mContext, LoginActivity.class);
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false);
            builder.create().show();
        } else if (responseBody.getContent().getIdCardState() == 2 || responseBody.getContent().getIdCardState() == 1) {
            if (responseBody.getContent().getDriverLicenseState() == 0) {// 驾照认证 0=未认证 3=认证失败
                LogUtil.d(TAG, "Retrofit—----checkAuthenticatedState----—onNext:----> 用户未驾照认证");
                // All the prompt flags live in the same "UserInfo" file.
                final SharedPreferences userInfo = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                // A missing key reads as false, so the prompt shows until either button writes
                // true.
                boolean readDriverLicenseIdentification = userInfo.getBoolean("readDriverLicenseIdentification", false);
                //只显示一次对话框
                if (!readDriverLicenseIdentification) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                            .setTitle("提示：")
                            .setMessage("是您本人驾驶货车进行运输吗？")
                            .setNegativeButton("是的，进行驾照认证", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    //写入sp标记，告知已经查阅过这条信息了
                                    SharedPreferences.Editor editor = userInfo.edit();
                                    // Both buttons write the flag, so the prompt stays hidden
                                    // afterwards whichever choice is made; apply writes in the
                                    // background without blocking the click.
                                    editor.putBoolean("readDriverLicenseIdentification", true);
                                    editor.apply();
                                    //跳转到"驾照认证"界面
                                    IntentUtil.skip_AnotherActivity((Activity) mContext, DriverLicenseIdentificationActivity.class);
                                    dialogInterface.dismiss();
                                }
                            })
                            .setNeutralButton("下次再说", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialogInterface, int i) {
                                    //写入sp标记，告知已经查阅过这条信息了
                                    SharedPreferences.Editor editor = userInfo.edit();
                                    editor.putBoolean("readDriverLicenseIdentification", true);
                                    editor.apply();
                                    //再次弹出对话框(告知用户驾照认证在”我的“页面进行操作)
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                                            .setTitle("提示：")
                                            .setMessage("后续您可以在“我的”->“驾照认证”中自行完成认证")
                                            .setNegativeButton("我知道了", null)
                                            .setCancelable(false);
                                    // A null listener on the button only dismisses this second
                                    // notice.
                                    builder.create().show();
                                    dialogInterface.dismiss();
                                }
                            })
                            .setCancelable(false);
                    builder.create().show();
                }
            } else if (responseBody.getContent().getDriverLicenseState() == 3) {
                LogUtil.d(TAG, "Retrofit—----checkAuthenticatedState----—onNext:----> 用户未驾照认证失败");
                final SharedPreferences userInfo = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                // This is a separate flag from the not-yet-certified one, so the failed-licence
                // prompt still shows once even after the earlier prompt was answered.
                boolean readDriverLicenseIdentification_defeated = userInfo.getBoolean("readDriverLicenseIdentification_defeated", false);
                //只显示一次对话框
                if (!readDriverLicenseIdentification_defeated) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                            .setTitle("提示：")
                            .setMessage("驾照认证失败，请尽快修改认证信息，并完成驾照认证？")
                            .setNegativeButton("驾照认证", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    //写入sp标记，告知已经查阅过这条信息了
                                    SharedPreferences.Editor editor = userInfo.edit();
                                    editor.putBoolean("readDriverLicenseIdentification_defeated", true);
                                    editor.apply();
                                    //跳转到"驾照认证"界面
                                    IntentUtil.skip_AnotherActivity((Activity) mContext, DriverLicenseIdentificationActivity.class);
                                    dialogInterface.dismiss();
                                }
                            })
                            .setNeutralButton("下次再说", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //写入sp标记，告知已经查阅过这条信息了
                                    SharedPreferences.Editor editor = userInfo.edit();
                                    editor.putBoolean("readDriverLicenseIdentification_defeated", true);
                                    editor.apply();
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false);
                    builder.create().show();
                }
            } else if (responseBody.getContent().getDrivingLicenseState() == 0) {// 是否添加了车辆
                LogUtil.d(TAG, "Retrofit—----checkAuthenticatedState----—onNext:----> 用户未添加车辆");
                final SharedPreferences userInfo = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                // Show-once flag for the vehicle prompt, kept in the same preferences file as the
                // two licence flags.
                boolean addVehicle = userInfo.getBoolean("addVehicle", false);
                //只显示一次对话框
                if (!addVehicle) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                            .setTitle("提示：")
                            .setMessage("现在添加您的车辆，只有添加了车辆，货主才能派单给您")
                            .setNegativeButton("添加车辆", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    //写入sp标记，告知已经查阅过这条信息了
                                    SharedPreferences.Editor editor = userInfo.edit();
                                    editor.putBoolean("addVehicle", true);
                                    editor.apply();
                                    //跳转到“添加车辆“页面
                                    IntentUtil.skip_AnotherActivity((Activity) mContext, AddVehicleActivity.class);
                                    dialogInterface.dismiss();
                                }
                            })
                            .setNeutralButton("下次再说", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    //写入sp标记，告知已经查阅过这条信息了
                                    SharedPreferences.Editor editor = userInfo.edit();
                                    editor.putBoolean("addVehicle", true);
                                    editor.apply();
                                    //再次弹出对话框，告知用户车辆管理的添加车辆操作
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                                            .setTitle("提示：")
                                            .setMessage("后续您可以在“工作台”->“车辆管理”页面进行添加车辆操作")
                                            .setNegativeButton("我知道了", null)
                                            .setCancelable(false);
                                    // As with the licence prompt, choosing later shows where the
                                    // step can be done, and this notice closes on its only button.
                                    builder.create().show();
                                    dialogInterface.dismiss();
                                }
                            })
                            .setCancelable(false);
                    builder.create().show();
                }
            }
        }
    }
}
