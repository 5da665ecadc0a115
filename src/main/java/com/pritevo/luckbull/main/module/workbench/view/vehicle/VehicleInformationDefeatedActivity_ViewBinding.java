/*
 * Connects the failed-state activity's 13 view fields to its layout and later clears them. Either
 * constructor searches a root view for each required id and stores the result, cast to the
 * declared type, in the matching package-visible field. That root is the activity's decor view
 * when no other view is passed. unbind drops the stored target and nulls each field. Because
 * ButterKnife.bind creates this object, the activity can use those fields only after bind has
 * returned.
 */
package com.pritevo.luckbull.main.module.workbench.view.vehicle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritevo.luckbull.R;

public class VehicleInformationDefeatedActivity_ViewBinding implements Unbinder {
  private VehicleInformationDefeatedActivity target;

  @UiThread
  public VehicleInformationDefeatedActivity_ViewBinding(VehicleInformationDefeatedActivity target) {
    // Searches from the window's decor view, so any view in the content layout set before binding
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleInformationDefeatedActivity_ViewBinding(VehicleInformationDefeatedActivity target,
      View source) {
    // Kept so unbind can reach the same activity; clearing it later also marks the binding as used
    // up.
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view has another
    // type; the quoted field name goes into that error.
    target.tv_top_left = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tv_top_left'", TextView.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.iv_identification_type = Utils.findRequiredViewAsType(source, R.id.iv_identification_type, "field 'iv_identification_type'", ImageView.class);
    target.tv_identification_type = Utils.findRequiredViewAsType(source, R.id.tv_identification_type, "field 'tv_identification_type'", TextView.class);
    target.tv_defeated_cause = Utils.findRequiredViewAsType(source, R.id.tv_defeated_cause, "field 'tv_defeated_cause'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    // Looked up as a LinearLayout, so the layout's view with this id must be one or the lookup
    // throws.
    target.ll_uploading_image = Utils.findRequiredViewAsType(source, R.id.ll_uploading_image, "field 'll_uploading_image'", LinearLayout.class);
    target.tv_number_plates = Utils.findRequiredViewAsType(source, R.id.tv_number_plates, "field 'tv_number_plates'", TextView.class);
    target.tv_vehicle_type = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'tv_vehicle_type'", TextView.class);
    target.tv_owner_name = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'tv_owner_name'", TextView.class);
    target.tv_vin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tv_vin'", TextView.class);
    target.tv_vehicles_color = Utils.findRequiredViewAsType(source, R.id.tv_vehicles_color, "field 'tv_vehicles_color'", TextView.class);
    // The last of the 13 lookups; a missing view here still throws, even though every earlier
    // field has already been assigned.
    target.bt_add_vehicle = Utils.findRequiredViewAsType(source, R.id.bt_add_vehicle, "field 'bt_add_vehicle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleInformationDefeatedActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's hold on the views; code in the activity that
    // runs afterwards sees null for each of them.
    target.tv_top_left = null;
    target.tv_top_title = null;
    target.iv_identification_type = null;
    target.tv_identification_type = null;
    target.tv_defeated_cause = null;
    target.tv_hint = null;
    target.ll_uploading_image = null;
    target.tv_number_plates = null;
    target.tv_vehicle_type = null;
    target.tv_owner_name = null;
    target.tv_vin = null;
    target.tv_vehicles_color = null;
    target.bt_add_vehicle = null;
  }
}
