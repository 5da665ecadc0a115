/*
 * Connects the @BindView fields of VehiclesListManageActivity to views in its layout, and clears
 * them in unbind. Each lookup throws if the id is missing under the source view or the view has
 * another type. A second unbind throws because target is already cleared.
 */
package com.pritevo.luckbull.main.module.workbench.view.vehicle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritevo.luckbull.R;

public class VehiclesListManageActivity_ViewBinding implements Unbinder {
  private VehiclesListManageActivity target;

  @UiThread
  public VehiclesListManageActivity_ViewBinding(VehiclesListManageActivity target) {
    // Searches the whole window content, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehiclesListManageActivity_ViewBinding(VehiclesListManageActivity target, View source) {
    this.target = target;

    target.tv_top_left = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tv_top_left'", TextView.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.tv_top_right = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tv_top_right'", TextView.class);
    // The add-vehicle panel is looked up as a LinearLayout and the list as a RecyclerView; any
    // other type under these ids makes the lookup throw.
    target.ll_add_vehicle = Utils.findRequiredViewAsType(source, R.id.ll_add_vehicle, "field 'll_add_vehicle'", LinearLayout.class);
    target.tv_add_text = Utils.findRequiredViewAsType(source, R.id.tv_add_text, "field 'tv_add_text'", TextView.class);
    target.recycler_view_vehicles = Utils.findRequiredViewAsType(source, R.id.recycler_view_vehicles, "field 'recycler_view_vehicles'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehiclesListManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_left = null;
    target.tv_top_title = null;
    target.tv_top_right = null;
    target.ll_add_vehicle = null;
    target.tv_add_text = null;
    target.recycler_view_vehicles = null;
  }
}
