/*
 * Wires the activity's view fields to the views in its layout and clears them again. Either
 * constructor looks up each required id under a root view and stores it, cast to the declared
 * type, in the matching package-visible field. That root is the activity's decor view when none is
 * given. unbind nulls every field and the stored target. ButterKnife.bind on the activity creates
 * this object, so the fields hold views only after that call.
 */
package com.pritevo.luckbull.main.module.workbench.view.vehicle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritevo.luckbull.R;

public class VehicleInformationAuthenticationIngActivity_ViewBinding implements Unbinder {
  private VehicleInformationAuthenticationIngActivity target;

  @UiThread
  public VehicleInformationAuthenticationIngActivity_ViewBinding(
      VehicleInformationAuthenticationIngActivity target) {
    // Uses the window's decor view as the search root, so any view in the content layout set
    // before binding can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleInformationAuthenticationIngActivity_ViewBinding(
      VehicleInformationAuthenticationIngActivity target, View source) {
    // Kept so unbind can reach the same activity later; clearing it also marks the binding as
    // spent.
    this.target = target;

    // findRequiredViewAsType throws when an id is missing under source or its view is not the
    // named type; the quoted field name appears in that error.
    target.tv_top_left = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tv_top_left'", TextView.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.iv_identification_type = Utils.findRequiredViewAsType(source, R.id.iv_identification_type, "field 'iv_identification_type'", ImageView.class);
    target.tv_identification_type = Utils.findRequiredViewAsType(source, R.id.tv_identification_type, "field 'tv_identification_type'", TextView.class);
    target.tv_defeated_cause = Utils.findRequiredViewAsType(source, R.id.tv_defeated_cause, "field 'tv_defeated_cause'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_number_plates = Utils.findRequiredViewAsType(source, R.id.tv_number_plates, "field 'tv_number_plates'", TextView.class);
    target.tv_vehicle_type = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'tv_vehicle_type'", TextView.class);
    target.tv_owner_name = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'tv_owner_name'", TextView.class);
    target.tv_vin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tv_vin'", TextView.class);
    target.tv_vehicles_color = Utils.findRequiredViewAsType(source, R.id.tv_vehicles_color, "field 'tv_vehicles_color'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleInformationAuthenticationIngActivity target = this.target;
    // A second unbind throws instead of running twice, because the first call has already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree; any later use of them
    // in the activity sees null.
    target.tv_top_left = null;
    target.tv_top_title = null;
    target.iv_identification_type = null;
    target.tv_identification_type = null;
    target.tv_defeated_cause = null;
    target.tv_hint = null;
    target.tv_number_plates = null;
    target.tv_vehicle_type = null;
    target.tv_owner_name = null;
    target.tv_vin = null;
    target.tv_vehicles_color = null;
  }
}
