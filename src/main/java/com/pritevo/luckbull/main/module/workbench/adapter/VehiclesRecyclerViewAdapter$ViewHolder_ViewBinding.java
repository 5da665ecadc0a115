/*
 * Wires the five views of one vehicle row, including the status image, into
 * VehiclesRecyclerViewAdapter.ViewHolder, and clears them later. Each lookup by id fails
 * immediately when the view is missing or has another type. unbind drops the target first and then
 * nulls every field, so calling it twice throws IllegalStateException.
 */
package com.pritevo.luckbull.main.module.workbench.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritevo.luckbull.R;

public class VehiclesRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and emptied by unbind; a null here means the bindings are already gone.
   */
  private VehiclesRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public VehiclesRecyclerViewAdapter$ViewHolder_ViewBinding(VehiclesRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when a lookup fails.
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", LinearLayout.class);
    target.tv_number_plates = Utils.findRequiredViewAsType(source, R.id.tv_number_plates, "field 'tv_number_plates'", TextView.class);
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehiclesRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled up front, so a repeated unbind hits the check above.
    this.target = null;

    target.tv_delete = null;
    target.layout_content = null;
    target.tv_number_plates = null;
    target.tv_driver_name = null;
    target.iv_status = null;
  }
}
