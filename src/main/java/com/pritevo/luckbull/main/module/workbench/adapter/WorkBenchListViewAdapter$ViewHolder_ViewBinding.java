/*
 * Fills the title and description views of one workbench list row holder from the row's view, and
 * clears them on unbind. Both lookups throw if the row layout lacks the id or the view has another
 * type. unbind clears both fields once and throws on a second call.
 */
package com.pritevo.luckbull.main.module.workbench.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritevo.luckbull.R;

public class WorkBenchListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkBenchListViewAdapter.ViewHolder target;

  /**
   * Called with the row's inflated view as source, before the holder's fields are used.
   */
  @UiThread
  public WorkBenchListViewAdapter$ViewHolder_ViewBinding(WorkBenchListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if a view is missing from item_workbench or has another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target becomes null after the first unbind, so a repeated call is caught here.
    WorkBenchListViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_description = null;
  }
}
