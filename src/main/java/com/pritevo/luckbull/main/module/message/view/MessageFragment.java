/*
 * Shows the user's message list in a pull-to-refresh list and opens a detail screen when a row is
 * tapped. The page-one request runs from onActivityCreated, from onStart and each time the
 * fragment is shown again; it resets pageNumber and replaces mData with the returned items.
 * Pull-down repeats that request, while pull-up asks for the next page of ten and appends it to
 * mData. Each handler hands mData to the adapter, so the list and mData stay in step. onItemClick
 * maps a row back into mData to choose and start the next activity.
 */
package com.pritevo.luckbull.main.module.message.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pritevo.luckbull.R;
import com.pritevo.luckbull.main.module.message.adapter.MessageListViewAdapter;
import com.pritevo.luckbull.main.module.message.model.MessagesList;
import com.pritevo.luckbull.retrofithelper.RetrofitClient;
import com.pritevo.luckbull.util.IntentUtil;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 功能：消息fragment
 */
public class MessageFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "MessageFragment";

    /**
     * These views are set by ButterKnife in onCreateView and set back to null by unbinder in
     * onDestroyView.
     */
    @BindView(R.id.tv_top_left)
    TextView tv_top_left;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.lv_message)
    PullToRefreshListView lv_message;

    private MessageListViewAdapter adapter;
    /**
     * Rows given to the adapter, in list order. After a page-one response it is the response's own
     * item list, and pull-up appends further pages to it.
     */
    private List<MessagesList.ContentBean.ItemsBean> mData = new ArrayList<>();
    /**
     * Page last asked for, counted from 1 with ten items per page. Page-one loads set it to 1, and
     * pull-up adds one before asking and takes it back on error.
     */
    private int pageNumber = 1;
    private LoadingDialog loadingDialog;
    /**
     * The pull-down or pull-up request under way; dropped with the view.
     */
    private Subscription pulling;

    /**
     * The host activity, taken in onCreateView. onItemClick casts it to Activity to start the next
     * screen.
     */
    private Context mContext;
    private Unbinder unbinder;

    /**
     * 返回包含此Fragment的实例，ARGS 为标题
     *
     * @return Fragment实例
     */
    public static MessageFragment newInstance() {
        Bundle bundle = new Bundle();
        // onActivityCreated reads this value back as the top bar title.
        bundle.putString("ARGS", "消息");
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here, before the first request, because every page-one callback in auditMessages
        // closes this dialog. onStart runs after onActivityCreated, so its request also finds the
        // dialog in place.
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setLoadingText("正在查询数据...").show();
        tv_top_title.setText(getArguments().getString("ARGS"));
        // INVISIBLE rather than GONE, so the view still takes up its space in the top bar.
        tv_top_left.setVisibility(View.INVISIBLE);
        initRefreshListView();
        auditMessages();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads page one each time the fragment starts again, for example after returning from a
        // detail screen.
        auditMessages();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs when a fragment transaction shows or hides this fragment, and only the shown case
        // reloads page one.
        if (!hidden) {
            auditMessages();
        }
    }

    /**
     * 获取系统消息
     */
    private void auditMessages() {
        // Page one is loaded below, so the pull-up counter restarts and the next pull-up asks for
        // page 2.
        pageNumber = 1;
        RetrofitClient.getInstance(mContext).auditMessages(1, 10, new Subscriber<MessagesList>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "Retrofit—----auditMessages-----—onCompleted:: ");
                // The dialog is closed both here and in onError because the request ends through
                // only one of them.
                loadingDialog.close();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "Retrofit—----auditMessages-----—onError:------" + e);
                if (e instanceof ConnectException) {
                    ToastUtil.show_short(mContext, "请检查网络！！！");
                } else if (e instanceof SocketTimeoutException) {
                    ToastUtil.show_short(mContext, "网络超时，请重试！！！");
                }
                loadingDialog.close();
            }

            @Override
            public void onNext(MessagesList messagesList) {
                LogUtil.d(TAG, "Retrofit—----auditMessages-----—onNext:------");
                // Only result state 0 updates the list. Any other state leaves mData and the rows
                // as they were.
                if (messagesList.getResultStates() == 0) {
                    if (messagesList.getContent().getItems() == null) {
                        ToastUtil.show_short(mContext, "暂无消息通知");
                    } else {
                        if (mData != null) mData.clear();
                        // mData now refers to the response's list rather than the one the adapter
                        // was built with, and refresh hands this new list to the adapter.
                        mData = messagesList.getContent().getItems();
                        adapter.refresh(mData);
                    }
                }
            }
        });
    }

    /**
     * 初始化数据列表
     */
    public void initRefreshListView() {
        // mData is still empty here on first creation, so the adapter starts empty until the first
        // page arrives.
        adapter = new MessageListViewAdapter(mContext, mData);
        lv_message.setAdapter(adapter);
        lv_message.setShowIndicator(false);
        // BOTH enables pulling down from the top and pulling up from the bottom. These reach
        // onPullDownToRefresh and onPullUpToRefresh of the listener set below.
        lv_message.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置下拉刷新文本
        ILoadingLayout startLabels = lv_message.getLoadingLayoutProxy(true, true);
        startLabels.setPullLabel("下拉刷新");
        startLabels.setRefreshingLabel("正在刷新");
        startLabels.setReleaseLabel("放开刷新");
        // 设置上拉加载文本
        ILoadingLayout endLabels = lv_message.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新");
        endLabels.setRefreshingLabel("正在加载更多...");
        endLabels.setReleaseLabel("放开加载更多...");
        lv_message.setOnItemClickListener(this);
        lv_message.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // This is the same page-one request as auditMessages, but it shows no loading
                // dialog and is kept in pulling so that onDestroyView can drop it.
                pageNumber = 1;
                pulling = RetrofitClient.getInstance(mContext).auditMessages(1, 10, new Subscriber<MessagesList>() {
                    @Override
                    public void onCompleted() {
                        ToastUtil.show_short(mContext, "刷新成功");
                        // Ends the refresh animation. onError does the same, so the indicator
                        // stops whether the request succeeds or fails.
                        lv_message.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "Retrofit---onPullDownToRefresh---onError: " + e.toString());
                        lv_message.onRefreshComplete();
                    }

                    @Override
                    public void onNext(MessagesList messagesList) {
                        LogUtil.d(TAG, "Retrofit—----auditMessages-----—onNext:------");
                        if (messagesList.getResultStates() == 0) {
                            if (messagesList.getContent().getItems() == null) {
                                ToastUtil.show_short(mContext, "暂无消息通知");
                            } else {
                                if (mData != null) mData.clear();
                                mData = messagesList.getContent().getItems();
                                adapter.refresh(mData);
                            }
                        }
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after a page-one load pageNumber is 1, so this asks for page 2, which
                // holds items 11 to 20.
                pageNumber++;
                pulling = RetrofitClient.getInstance(mContext).auditMessages(pageNumber, 10, new Subscriber<MessagesList>() {
                    @Override
                    public void onCompleted() {
                        lv_message.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "Retrofit----onPullUpToRefresh-----onError: " + e.toString());
                        // the page was not shown, so the next pull-up asks for it again
                        pageNumber--;
                        lv_message.onRefreshComplete();
                    }

                    @Override
                    public void onNext(MessagesList messagesList) {
                        if (messagesList.getResultStates() == 0) {
                            // A null or empty page means there is nothing further. mData and the
                            // rows are left unchanged.
                            if (messagesList.getContent().getItems() == null || messagesList.getContent().getItems().size() == 0) {
                                ToastUtil.show_short(mContext, "没有更多了");
                            } else {
                                // Appending keeps earlier pages in place, so rows stay in the
                                // order the pages arrived.
                                mData.addAll(messagesList.getContent().getItems());
                                adapter.refresh(mData);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, so a pull request still under way is dropped first: its callbacks
        // use the list view.
        if (pulling != null) {
            pulling.unsubscribe();
        }
        unbinder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Row positions run one ahead of mData, so position 1 reads index 0. Type 7 opens the
        // binding screen and any other type opens MessageInformationActivity; both get the item's
        // id under "id".
        if (mData.get(position - 1).getType() == 7) {
            Bundle bundle = new Bundle();
            bundle.putString("id", mData.get(position - 1).getId());
            IntentUtil.skip_AnotherActivity((Activity) mContext, MessageDriverAndVehicleOwnerBindingActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("id", mData.get(position - 1).getId());
            IntentUtil.skip_AnotherActivity((Activity) mContext, MessageInformationActivity.class, bundle);
        }
    }
}
