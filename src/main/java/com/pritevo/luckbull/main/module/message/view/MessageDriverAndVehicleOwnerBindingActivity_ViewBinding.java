/*
 * Connects the activity's six view fields to the views with matching ids under a given root, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root. findRequiredViewAsType looks up each id and casts the view to the field's type.
 */
package com.pritevo.luckbull.main.module.message.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritevo.luckbull.R;

public class MessageDriverAndVehicleOwnerBindingActivity_ViewBinding implements Unbinder {
  private MessageDriverAndVehicleOwnerBindingActivity target;

  @UiThread
  public MessageDriverAndVehicleOwnerBindingActivity_ViewBinding(
      MessageDriverAndVehicleOwnerBindingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDriverAndVehicleOwnerBindingActivity_ViewBinding(
      MessageDriverAndVehicleOwnerBindingActivity target, View source) {
    this.target = target;

    target.tv_top_left = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tv_top_left'", TextView.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_message_type = Utils.findRequiredViewAsType(source, R.id.tv_message_type, "field 'tv_message_type'", TextView.class);
    target.bt_refused = Utils.findRequiredViewAsType(source, R.id.bt_refused, "field 'bt_refused'", Button.class);
    target.bt_agree = Utils.findRequiredViewAsType(source, R.id.bt_agree, "field 'bt_agree'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDriverAndVehicleOwnerBindingActivity target = this.target;
    // Each binding can be unbound once. target is nulled below, so a second call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_left = null;
    target.tv_top_title = null;
    target.tv_content = null;
    target.tv_message_type = null;
    target.bt_refused = null;
    target.bt_agree = null;
  }
}
