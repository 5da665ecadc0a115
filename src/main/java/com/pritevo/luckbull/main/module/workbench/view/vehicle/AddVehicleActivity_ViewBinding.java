/*
 * Connects AddVehicleActivity's view fields to the views in its layout and later clears them. Each
 * field is looked up by resource id and checked against its expected type. unbind sets every bound
 * field back to null and can run only once.
 */
package com.pritevo.luckbull.main.module.workbench.view.vehicle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritevo.luckbull.R;

public class AddVehicleActivity_ViewBinding implements Unbinder {
    private AddVehicleActivity target;

    /**
     * Uses the activity window's decor view as the root, so the ids are searched across the whole
     * window content.
     */
    @UiThread
    public AddVehicleActivity_ViewBinding(AddVehicleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: a missing id or a wrong view type fails at once, and the quoted
     * field name labels that failure.
     */
    @UiThread
    public AddVehicleActivity_ViewBinding(AddVehicleActivity target, View source) {
        this.target = target;

        target.ll_add_vehicle = Utils.findRequiredViewAsType(source, R.id.ll_add_vehicle, "field 'll_add_vehicle'", LinearLayout.class);
        target.tv_top_left = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tv_top_left'", TextView.class);
        target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
        target.tv_driving_license = Utils.findRequiredViewAsType(source, R.id.tv_driving_license, "field 'tv_driving_license'", TextView.class);
        target.iv_driving_license = Utils.findRequiredViewAsType(source, R.id.iv_driving_license, "field 'iv_driving_license'", ImageView.class);
        target.tv_number_plates = Utils.findRequiredViewAsType(source, R.id.tv_number_plates, "field 'tv_number_plates'", TextView.class);
        target.tv_vehicle_type = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'tv_vehicle_type'", TextView.class);
        target.tv_owner_name = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'tv_owner_name'", TextView.class);
        target.tv_vin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tv_vin'", TextView.class);
        target.tv_vehicles_color_blue = Utils.findRequiredViewAsType(source, R.id.tv_vehicles_color_blue, "field 'tv_vehicles_color_blue'", TextView.class);
        target.tv_vehicles_color_yellow = Utils.findRequiredViewAsType(source, R.id.tv_vehicles_color_yellow, "field 'tv_vehicles_color_yellow'", TextView.class);
        target.tv_vehicles_color_green = Utils.findRequiredViewAsType(source, R.id.tv_vehicles_color_green, "field 'tv_vehicles_color_green'", TextView.class);
        target.tv_vehicles_color_yellow_green = Utils.findRequiredViewAsType(source, R.id.tv_vehicles_color_yellow_green, "field 'tv_vehicles_color_yellow_green'", TextView.class);
        target.bt_add_vehicle = Utils.findRequiredViewAsType(source, R.id.bt_add_vehicle, "field 'bt_add_vehicle'", Button.class);
    }

    /**
     * Releases the activity's references to its views by setting each of the fourteen bound fields
     * to null.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddVehicleActivity target = this.target;
        // A second call finds target already null and throws, so bindings are cleared at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binder drops its own reference before clearing the fields, which is what lets the
        // check above detect a repeated call.
        this.target = null;

        target.ll_add_vehicle = null;
        target.tv_top_left = null;
        target.tv_top_title = null;
        target.tv_driving_license = null;
        target.iv_driving_license = null;
        target.tv_number_plates = null;
        target.tv_vehicle_type = null;
        target.tv_owner_name = null;
        target.tv_vin = null;
        target.tv_vehicles_color_blue = null;
        target.tv_vehicles_color_yellow = null;
        target.tv_vehicles_color_green = null;
        target.tv_vehicles_color_yellow_green = null;
        target.bt_add_vehicle = null;
    }
}
