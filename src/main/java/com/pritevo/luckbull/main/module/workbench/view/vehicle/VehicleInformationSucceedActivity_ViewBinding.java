/*
 * Connects the @BindView fields of VehicleInformationSucceedActivity to views in its layout, and
 * clears them again. The one-argument constructor searches the activity window's decor view. The
 * two-argument one looks up each id under the given source view and fails if a view is missing or
 * has another type. unbind nulls every field and may run only once for each instance.
 */
package com.pritevo.luckbull.main.module.workbench.view.vehicle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritevo.luckbull.R;

public class VehicleInformationSucceedActivity_ViewBinding implements Unbinder {
  private VehicleInformationSucceedActivity target;

  @UiThread
  public VehicleInformationSucceedActivity_ViewBinding(VehicleInformationSucceedActivity target) {
    // The decor view holds the whole content set by setContentView, so it must be called before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleInformationSucceedActivity_ViewBinding(VehicleInformationSucceedActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not a
    // TextView. The description string names the field in that error.
    target.tv_top_left = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tv_top_left'", TextView.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.tv_number_plates = Utils.findRequiredViewAsType(source, R.id.tv_number_plates, "field 'tv_number_plates'", TextView.class);
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.tv_allocation_driver = Utils.findRequiredViewAsType(source, R.id.tv_allocation_driver, "field 'tv_allocation_driver'", TextView.class);
    target.tv_navigation_system_type = Utils.findRequiredViewAsType(source, R.id.tv_navigation_system_type, "field 'tv_navigation_system_type'", TextView.class);
    target.tv_base_station_positioning = Utils.findRequiredViewAsType(source, R.id.tv_base_station_positioning, "field 'tv_base_station_positioning'", TextView.class);
    target.tv_vehicle_type = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'tv_vehicle_type'", TextView.class);
    target.tv_owner_name = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'tv_owner_name'", TextView.class);
    target.tv_identification_code = Utils.findRequiredViewAsType(source, R.id.tv_identification_code, "field 'tv_identification_code'", TextView.class);
    target.tv_vehicles_color = Utils.findRequiredViewAsType(source, R.id.tv_vehicles_color, "field 'tv_vehicles_color'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleInformationSucceedActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the fields are cleared they hold null, and any later use of them in the activity will
    // fail.
    target.tv_top_left = null;
    target.tv_top_title = null;
    target.tv_number_plates = null;
    target.tv_driver_name = null;
    target.tv_allocation_driver = null;
    target.tv_navigation_system_type = null;
    target.tv_base_station_positioning = null;
    target.tv_vehicle_type = null;
    target.tv_owner_name = null;
    target.tv_identification_code = null;
    target.tv_vehicles_color = null;
  }
}
