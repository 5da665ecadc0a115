/*
 * Connects MessageInformationActivity's annotated view fields to the views in its layout and later
 * clears them. The constructor looks up each id under the given root and stores the view, cast to
 * the field's type, in the matching field. unbind sets those fields and its own target to null.
 */
package com.pritevo.luckbull.main.module.message.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritevo.luckbull.R;

public class MessageInformationActivity_ViewBinding implements Unbinder {
  private MessageInformationActivity target;

  @UiThread
  public MessageInformationActivity_ViewBinding(MessageInformationActivity target) {
    // Uses the window's decor view as the root, so it has to run after setContentView has placed
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageInformationActivity_ViewBinding(MessageInformationActivity target, View source) {
    this.target = target;

    // Each lookup searches under source for the id and casts the view to the type given; the
    // quoted field name is used to describe the field if the lookup fails.
    target.tv_top_left = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tv_top_left'", TextView.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.iv_identification_type = Utils.findRequiredViewAsType(source, R.id.iv_identification_type, "field 'iv_identification_type'", ImageView.class);
    target.tv_identification_type = Utils.findRequiredViewAsType(source, R.id.tv_identification_type, "field 'tv_identification_type'", TextView.class);
    target.tv_defeated_cause = Utils.findRequiredViewAsType(source, R.id.tv_defeated_cause, "field 'tv_defeated_cause'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageInformationActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_left = null;
    target.tv_top_title = null;
    target.iv_identification_type = null;
    target.tv_identification_type = null;
    target.tv_defeated_cause = null;
    target.tv_hint = null;
  }
}
