/*
 * Connects six views of a camera screen layout to fields of the activity and disconnects them
 * again. Lookup is by resource id beneath a root view, the decor view by default, and throws when
 * a view is missing or of another type. unbind nulls each bound field and works only the first
 * time it is called.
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

public class VehicleLicenceCameraActivity_ViewBinding implements Unbinder {
  /**
   * Target activity, nulled by unbind so that later calls can detect the cleared state.
   */
  private VehicleLicenceCameraActivity target;

  @UiThread
  public VehicleLicenceCameraActivity_ViewBinding(VehicleLicenceCameraActivity target) {
    // The decor view contains these views only once the activity's layout has been set, so the
    // binding must come after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleLicenceCameraActivity_ViewBinding(VehicleLicenceCameraActivity target, View source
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
    VehicleLicenceCameraActivity target = this.target;
    // The first unbind cleared target, so any further call throws.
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
