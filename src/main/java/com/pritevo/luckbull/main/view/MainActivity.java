/*
 * Hosts the four bottom tabs in one container and keeps a single instance of each fragment.
 * onCreate binds the views, sets the unread badge, recovers by tag the fragments the
 * FragmentManager restored, and opens the saved or default tab. Taps go through onClick to
 * showTab, the only place that adds, shows and hides fragments and records currentTab. currentTab
 * both stops the visible tab from being reopened and is the value saved for recreation, and a
 * finished receipt upload returns through onActivityResult to refresh the task fragment's adapter.
 */
package com.pritevo.luckbull.main.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritevo.luckbull.R;
import com.pritevo.luckbull.baseactivity.BaseActivity;
import com.pritevo.luckbull.main.module.message.view.MessageFragment;
import com.pritevo.luckbull.main.module.mine.view.MineFragment;
import com.pritevo.luckbull.main.module.task.view.TaskFragment;
import com.pritevo.luckbull.main.module.workbench.view.WorkBenchFragment;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.StatusBarUtil;

/**
 * 主界面：底部四个标签（任务、工作台、消息、我的）切换四个Fragment。
 * 每个Fragment只添加一次，之后只做显示和隐藏；再次显示时由Fragment自己的onHiddenChanged重新加载数据。
 * 启动时从Intent的"number"取未读消息数，显示在"消息"标签的角标上（为0时隐藏）。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "MainActivity";
    /**
     * 上传回单：订单列表以请求码300打开UploadReceiptActivity，上传成功后它以结果码300返回
     */
    public static final int REQUEST_UPLOAD_RECEIPT = 300;
    public static final int RESULT_UPLOAD_RECEIPT = 300;

    /**
     * These indices must keep the same order as FRAGMENT_TAGS, the fragments array in showTab and
     * the tabs array in setTabSelected, because all of them are indexed by these values.
     */
    private static final int TAB_TASK = 0;
    private static final int TAB_WORKBENCH = 1;
    private static final int TAB_MESSAGE = 2;
    private static final int TAB_MINE = 3;
    /**
     * Fragment的tag，下标即标签序号；界面重建后按tag找回已添加的Fragment，避免重复添加
     */
    private static final String[] FRAGMENT_TAGS = {"task", "workbench", "message", "mine"};
    private static final String KEY_CURRENT_TAB = "currentTab";

    private final int COLOR_TAB_SELECTED = Color.parseColor("#1E7CF0");
    private final int COLOR_TAB_NORMAL = Color.parseColor("#8C9AA8");

    @BindView(R.id.tv_tab_task)
    TextView tv_tab_task;
    @BindView(R.id.tv_tab_workbench)
    TextView tv_tab_workbench;
    @BindView(R.id.tv_tab_message)
    TextView tv_tab_message;
    @BindView(R.id.tv_tab_mine)
    TextView tv_tab_mine;
    @BindView(R.id.tv_message_number)
    TextView tv_message_number;                                                                     // 未读消息角标

    private TaskFragment taskFragment;
    private WorkBenchFragment workBenchFragment;
    private MessageFragment messageFragment;
    private MineFragment mineFragment;
    /**
     * 当前显示的标签序号，-1表示还没有显示任何标签
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.StatusBarLightMode(MainActivity.this);                                       //状态栏字体设置为深色
        // Binding has to come before the listener and badge calls below, which would otherwise
        // dereference null view fields.
        ButterKnife.bind(this);

        tv_tab_task.setOnClickListener(this);
        tv_tab_workbench.setOnClickListener(this);
        tv_tab_message.setOnClickListener(this);
        tv_tab_mine.setOnClickListener(this);

        // LoginActivity 以 Bundle 的 int "number" 传入未读消息数；没有时按0处理
        Bundle extras = getIntent().getExtras();
        // Example: with no extras, or with no "number" key, the count is 0 and the badge is
        // hidden; a value of 5 shows "5".
        int number = (extras == null) ? 0 : extras.getInt("number", 0);
        LogUtil.d(TAG, "onCreate----> 未读消息数: " + number);
        setUnreadNumber(number);

        // 系统回收后重建时，FragmentManager 已恢复了之前添加的Fragment，这里按tag取回
        FragmentManager fragmentManager = getSupportFragmentManager();
        // On a first launch all four lookups return null and getTabFragment creates fragments only
        // when they are needed. After recreation, only the tabs that had been opened come back
        // non-null.
        taskFragment = (TaskFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAGS[TAB_TASK]);
        workBenchFragment = (WorkBenchFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAGS[TAB_WORKBENCH]);
        messageFragment = (MessageFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAGS[TAB_MESSAGE]);
        mineFragment = (MineFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAGS[TAB_MINE]);

        // currentTab is still -1 in this new instance, so showTab never returns early here.
        // Example: when the activity is recreated on the message tab, the bundle holds 2,
        // messageFragment is found by tag, and showTab(2) hides the others and shows it rather
        // than adding a second copy.
        int tab = (savedInstanceState == null) ? TAB_TASK : savedInstanceState.getInt(KEY_CURRENT_TAB, TAB_TASK);
        showTab(tab);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_tab_task) {
            showTab(TAB_TASK);
        } else if (v == tv_tab_workbench) {
            showTab(TAB_WORKBENCH);
        } else if (v == tv_tab_message) {
            showTab(TAB_MESSAGE);
        } else if (v == tv_tab_mine) {
            showTab(TAB_MINE);
        }
    }

    /**
     * 显示指定标签的Fragment并隐藏其余的。第一次显示时添加（由它的onActivityCreated加载数据），
     * 之后只show，Fragment收到onHiddenChanged(false)后重新加载。点击当前标签不做任何事。
     */
    private void showTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        // The target is resolved before the array below is built, so a fragment created just now
        // is already in the array and is kept from being hidden by the target check.
        Fragment target = getTabFragment(tab);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment[] fragments = {taskFragment, workBenchFragment, messageFragment, mineFragment};
        for (Fragment fragment : fragments) {
            // Null entries are tabs never opened, and isAdded limits hiding to fragments the
            // manager already holds.
            if (fragment != null && fragment != target && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            // This tag is what findFragmentByTag in onCreate relies on after recreation.
            transaction.add(R.id.fl_container, target, FRAGMENT_TAGS[tab]);
        }
        // commit runs later, but currentTab and the tab colors change at once, so a quick second
        // tap on the same tab is already ignored.
        transaction.commit();
        currentTab = tab;
        setTabSelected(tab);
    }

    /**
     * 取标签对应的Fragment，还没有时用各自的newInstance()创建
     */
    private Fragment getTabFragment(int tab) {
        // Any value other than TAB_WORKBENCH, TAB_MESSAGE or TAB_MINE returns the task fragment
        // through the default branch.
        switch (tab) {
            case TAB_WORKBENCH:
                if (workBenchFragment == null) workBenchFragment = WorkBenchFragment.newInstance();
                return workBenchFragment;
            case TAB_MESSAGE:
                if (messageFragment == null) messageFragment = MessageFragment.newInstance();
                return messageFragment;
            case TAB_MINE:
                if (mineFragment == null) mineFragment = MineFragment.newInstance();
                return mineFragment;
            case TAB_TASK:
            default:
                if (taskFragment == null) taskFragment = TaskFragment.newInstance();
                return taskFragment;
        }
    }

    /**
     * 选中的标签文字变蓝，其余为灰色
     */
    private void setTabSelected(int tab) {
        TextView[] tabs = {tv_tab_task, tv_tab_workbench, tv_tab_message, tv_tab_mine};
        for (int i = 0; i < tabs.length; i++) {
            // setSelected drives any selector state on the tab view, while the text color is set
            // explicitly on the next line.
            tabs[i].setSelected(i == tab);
            tabs[i].setTextColor(i == tab ? COLOR_TAB_SELECTED : COLOR_TAB_NORMAL);
        }
    }

    /**
     * "消息"标签的未读角标：0及以下隐藏
     */
    private void setUnreadNumber(int number) {
        if (number <= 0) {
            tv_message_number.setVisibility(View.GONE);
        } else {
            tv_message_number.setText(String.valueOf(number));
            tv_message_number.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 订单列表的适配器用本Activity以请求码300打开上传回单页，上传成功返回300后刷新订单列表
        if (requestCode == REQUEST_UPLOAD_RECEIPT && resultCode == RESULT_UPLOAD_RECEIPT) {
            LogUtil.d(TAG, "onActivityResult----> 回单上传成功，刷新订单列表");
            // taskFragment is null when the activity was recreated on another tab and the task tab
            // has not been opened since, and the adapter field may not be set yet, so both are
            // checked.
            if (taskFragment != null && taskFragment.adapter != null) {
                taskFragment.adapter.refresh();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back to reopen the same tab. onCreate has always called showTab
        // before this point, so the value is 0 to 3 rather than -1.
        outState.putInt(KEY_CURRENT_TAB, currentTab);
    }
}
