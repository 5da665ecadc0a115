/*
 * Finds the three TextViews of one AllocationDriverRecyclerViewAdapter row inside the given item
 * view and assigns them to the ViewHolder's fields; unbind sets them back to null.
 * ButterKnife.bind in the holder's constructor reaches this class, so those fields must not be
 * private.
 */
package com.pritevo.luckbull.main.module.workbench.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritevo.luckbull.R;

public class AllocationDriverRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllocationDriverRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public AllocationDriverRecyclerViewAdapter$ViewHolder_ViewBinding(AllocationDriverRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a different view type.
    target.tv_number_plates = Utils.findRequiredViewAsType(source, R.id.tv_number_plates, "field 'tv_number_plates'", TextView.class);
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.tv_allocation = Utils.findRequiredViewAsType(source, R.id.tv_allocation, "field 'tv_allocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllocationDriverRecyclerViewAdapter.ViewHolder target = this.target;
    // A second unbind throws because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_number_plates = null;
    target.tv_driver_name = null;
    target.tv_allocation = null;
  }
}
