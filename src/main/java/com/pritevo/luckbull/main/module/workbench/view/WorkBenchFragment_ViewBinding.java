/*
 * Links the fragment's two view fields to views found under a given root, and clears them again
 * when unbound.
 */
package com.pritevo.luckbull.main.module.workbench.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pritevo.luckbull.R;

public class WorkBenchFragment_ViewBinding implements Unbinder {
  private WorkBenchFragment target;

  @UiThread public WorkBenchFragment_ViewBinding(WorkBenchFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent under the root or the view has another type, so
    // the layout must contain both ids.
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.lv_work = Utils.findRequiredViewAsType(source, R.id.work_refresh_list_view, "field 'lv_work'", PullToRefreshListView.class);
  }

  @Override @CallSuper public void unbind() {
    WorkBenchFragment target = this.target;
    // A second unbind throws. Clearing target first makes that check apply to every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_title = null;
    target.lv_work = null;
  }
}
