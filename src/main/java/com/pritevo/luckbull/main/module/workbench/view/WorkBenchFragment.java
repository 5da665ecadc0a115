/*
 * Shows a fixed two-row menu in a pull-to-refresh list whose pulling is disabled, and opens a
 * management screen for the tapped row. newInstance stores the title in the arguments under
 * "ARGS". onCreateView inflates the layout, binds the views through ButterKnife and keeps the host
 * activity as the context. onActivityCreated then places the title, sets its text and builds the
 * list, and onDestroyView releases the view bindings.
 */
package com.pritevo.luckbull.main.module.workbench.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pritevo.luckbull.R;
import com.pritevo.luckbull.main.module.workbench.adapter.WorkBenchListViewAdapter;
import com.pritevo.luckbull.main.module.workbench.view.driver.DriverListManageActivity;
import com.pritevo.luckbull.main.module.workbench.view.vehicle.VehiclesListManageActivity;
import com.pritevo.luckbull.util.IntentUtil;
import com.pritevo.luckbull.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkBenchFragment extends Fragment implements AdapterView.OnItemClickListener {

  /**
   * The host activity, set in onCreateView; onItemClick casts it to Activity, so clicks rely on it
   * having been set.
   */
  private Context mContext;

  @BindView(R.id.tv_top_title) TextView tv_top_title;
  @BindView(R.id.work_refresh_list_view) PullToRefreshListView lv_work;

  private WorkBenchListViewAdapter adapter;
  private List<String[]> mData = new ArrayList<>();

  /**
   * Returned by ButterKnife.bind in onCreateView; unbinding nulls tv_top_title and lv_work, so
   * they are usable only between onCreateView and onDestroyView.
   */
  private Unbinder unbinder;

    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workbench, container, false);
          unbinder = ButterKnife.bind(this, view);
          mContext = getActivity();
          return view;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Moves the title text down by the status bar height that StatusBarUtil reports, leaving the
      // left, right and bottom padding at zero.
      tv_top_title.setPadding(0, StatusBarUtil.getStatusBarHeight(mContext), 0, 0);
      // Requires arguments holding an "ARGS" string, as newInstance supplies; a fragment built
      // without arguments has nothing to read here.
      tv_top_title.setText(getArguments().getString("ARGS"));
      initRefreshListView();
    }

    /**
     * The factory is the only code shown that sets the "ARGS" title that onActivityCreated reads.
     */
    public static WorkBenchFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("ARGS", "工作台");
        WorkBenchFragment fragment = new WorkBenchFragment();
        fragment.setArguments(args);
        return fragment;
    }

  public void initRefreshListView() {
    // Each row is {title, description}. The order matters: onItemClick maps position 1 to vehicles
    // and 2 to drivers. The list outlives the view, so a recreated view starts it again.
    mData.clear();
    mData.add(new String[] { "车辆管理", "可添加车辆和给车辆分配驾驶员" });
    mData.add(new String[] { "驾驶员管理", "添加驾驶员及解除车辆与驾驶员关联" });
    adapter = new WorkBenchListViewAdapter(mContext, mData);
    lv_work.setAdapter(adapter);
    lv_work.setShowIndicator(false);
    // DISABLED turns off the pull gestures, so the list only shows the two static rows and never
    // refreshes.
    lv_work.setMode(PullToRefreshBase.Mode.DISABLED);
    lv_work.setOnItemClickListener(this);
  }

  /**
   * Any position other than 1 or 2, including the header at 0, falls through to default and does
   * nothing.
   */
  @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // Positions start at 1 because the list view adds a header row
    switch (position) {
            case 1:
              IntentUtil.skip_AnotherActivity((Activity) mContext, VehiclesListManageActivity.class);
                break;
            case 2:
              IntentUtil.skip_AnotherActivity((Activity) mContext, DriverListManageActivity.class);
                break;
            default:
                break;
        }
    }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Must run while the binding is still live; a second unbind on the same binding throws.
    unbinder.unbind();
  }

}
