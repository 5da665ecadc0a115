/*
 * Binds the driver licence identification screen's views to the activity's fields and clears them
 * again. A constructor looks up each view by resource id under a root view and stores it, cast to
 * its class, into the matching field of the activity. unbind then sets every one of those sixteen
 * fields to null and drops the activity reference. Binding has to run on the UI thread after the
 * layout exists, and unbind can run only once per binding.
 */
package com.pritevo.luckbull.main.module.mine.view;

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

public class DriverLicenseIdentificationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null in unbind, which is how a repeated
   * unbind is detected.
   */
  private DriverLicenseIdentificationActivity target;

  @UiThread
  public DriverLicenseIdentificationActivity_ViewBinding(DriverLicenseIdentificationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverLicenseIdentificationActivity_ViewBinding(DriverLicenseIdentificationActivity target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist under source and to be of the given class, and the
    // quoted field name labels the error raised when it is not. A failure stops the constructor,
    // and the fields assigned before it stay set.
    target.ll_driver_license_identification = Utils.findRequiredViewAsType(source, R.id.ll_driver_license_identification, "field 'll_driver_license_identification'", LinearLayout.class);
    target.tv_top_left = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tv_top_left'", TextView.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.include_identification = Utils.findRequiredViewAsType(source, R.id.include_identification, "field 'include_identification'", LinearLayout.class);
    target.iv_identification_type = Utils.findRequiredViewAsType(source, R.id.iv_identification_type, "field 'iv_identification_type'", ImageView.class);
    target.tv_identification_type = Utils.findRequiredViewAsType(source, R.id.tv_identification_type, "field 'tv_identification_type'", TextView.class);
    target.tv_defeated_cause = Utils.findRequiredViewAsType(source, R.id.tv_defeated_cause, "field 'tv_defeated_cause'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.ll_take_picture = Utils.findRequiredViewAsType(source, R.id.ll_take_picture, "field 'll_take_picture'", LinearLayout.class);
    target.tv_uploading_driving_licence_picture = Utils.findRequiredViewAsType(source, R.id.tv_uploading_driving_licence_picture, "field 'tv_uploading_driving_licence_picture'", TextView.class);
    target.iv_driving_licence_picture = Utils.findRequiredViewAsType(source, R.id.iv_driving_licence_picture, "field 'iv_driving_licence_picture'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_vehicle_type = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'tv_vehicle_type'", TextView.class);
    target.tv_expiration_date = Utils.findRequiredViewAsType(source, R.id.tv_expiration_date, "field 'tv_expiration_date'", TextView.class);
    target.bt_commit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'bt_commit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverLicenseIdentificationActivity target = this.target;
    // A second call on the same binding throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields nulled, the activity no longer holds the views of its released hierarchy.
    target.ll_driver_license_identification = null;
    target.tv_top_left = null;
    target.tv_top_title = null;
    target.include_identification = null;
    target.iv_identification_type = null;
    target.tv_identification_type = null;
    target.tv_defeated_cause = null;
    target.tv_hint = null;
    target.ll_take_picture = null;
    target.tv_uploading_driving_licence_picture = null;
    target.iv_driving_licence_picture = null;
    target.tv_name = null;
    target.tv_number = null;
    target.tv_vehicle_type = null;
    target.tv_expiration_date = null;
    target.bt_commit = null;
  }
}
