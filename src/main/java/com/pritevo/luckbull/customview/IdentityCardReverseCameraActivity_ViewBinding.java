/*
 * Wires six views from a camera screen layout into fields of the activity and releases them
 * afterwards. The views are found by resource id under a root view, the window's decor view by
 * default, and a missing or wrongly typed view makes construction throw. unbind sets the same six
 * fields to null and is allowed only once per binding.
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

public class IdentityCardReverseCameraActivity_ViewBinding implements Unbinder {
  /**
   * Activity holding the bound fields; cleared on unbind so a later unbind can tell it already
   * ran.
   */
  private IdentityCardReverseCameraActivity target;

  @UiThread
  public IdentityCardReverseCameraActivity_ViewBinding(IdentityCardReverseCameraActivity target) {
    // Uses the decor view as root, which holds the views only after the activity's layout has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityCardReverseCameraActivity_ViewBinding(IdentityCardReverseCameraActivity target,
      View source) {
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
    IdentityCardReverseCameraActivity target = this.target;
    // Throws on the second unbind, because target was nulled by the first.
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
