/*
 * Attaches six views of a camera screen layout to fields of the activity and detaches them later.
 * Each lookup goes by resource id under a root view, the decor view unless another is given, and
 * throws if the view is absent or not of the expected class. unbind clears the fields and can be
 * called a single time.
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

public class IdentityCardFrontCameraActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; nulled by unbind so that repeat calls are rejected.
   */
  private IdentityCardFrontCameraActivity target;

  @UiThread
  public IdentityCardFrontCameraActivity_ViewBinding(IdentityCardFrontCameraActivity target) {
    // Searching the decor view only finds the views once the content layout is in place, so this
    // must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityCardFrontCameraActivity_ViewBinding(IdentityCardFrontCameraActivity target,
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
    IdentityCardFrontCameraActivity target = this.target;
    // Repeat calls fail here, since the earlier unbind already cleared target.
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
