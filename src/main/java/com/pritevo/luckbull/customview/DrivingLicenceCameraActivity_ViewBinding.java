/*
 * Binds six views of a camera screen layout to fields of the activity, and clears them again. The
 * constructor looks up each view by resource id under a root view, which by default is the
 * window's decor view, and fails if any view is missing or has the wrong type. unbind nulls the
 * same fields and may run only once.
 */
package com.pritevo.luckbull.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritevo.luckbull.R;

public class DrivingLicenceCameraActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by the first unbind, which is how a second
   * unbind is detected.
   */
  private DrivingLicenceCameraActivity target;

  @UiThread
  public DrivingLicenceCameraActivity_ViewBinding(DrivingLicenceCameraActivity target) {
    // The decor view is searched, so the activity's layout must already be set when this runs, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrivingLicenceCameraActivity_ViewBinding(DrivingLicenceCameraActivity target, View source
  ) {
    this.target = target;

    target.textureView = Utils.findRequiredViewAsType(source, R.id.texture_camera_preview, "field 'textureView'", TextureView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_camera_button, "field 'imageView'", ImageView.class);
    target.ll_picture = Utils.findRequiredViewAsType(source, R.id.ll_picture, "field 'll_picture'", LinearLayout.class);
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", ImageView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrivingLicenceCameraActivity target = this.target;
    // A second unbind throws here, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textureView = null;
    target.imageView = null;
    target.ll_picture = null;
    target.iv_picture = null;
    target.tv_cancel = null;
    target.tv_ok = null;
  }
}
