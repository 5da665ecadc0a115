/*
 * Fills the activity's view fields with the views found by ID and clears them again. The
 * two-argument constructor looks up each required view, cast to its field's class, and the field
 * name is given for the error when a view is missing. unbind clears the stored target first, so a
 * second call throws IllegalStateException, then sets every bound field to null.
 */
package com.pritevo.luckbull.main.module.task.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.pritevo.luckbull.R;

public class ReceiptInfoActivity_ViewBinding implements Unbinder {
  private ReceiptInfoActivity target;

  @UiThread
  public ReceiptInfoActivity_ViewBinding(ReceiptInfoActivity target) {
    // Searches the whole window's decor view, so it needs the content view to be set first, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiptInfoActivity_ViewBinding(ReceiptInfoActivity target, View source) {
    this.target = target;

    target.tv_top_left = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tv_top_left'", TextView.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.ll_upload_receipt = Utils.findRequiredViewAsType(source, R.id.ll_upload_receipt, "field 'll_upload_receipt'", LinearLayout.class);
    target.pv_picture = Utils.findRequiredViewAsType(source, R.id.pv_picture, "field 'pv_picture'", PhotoView.class);
    target.et_weight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'et_weight'", EditText.class);
    target.fl_big_picture_parent = Utils.findRequiredViewAsType(source, R.id.fl_big_picture_parent, "field 'fl_big_picture_parent'", FrameLayout.class);
    // No type argument, because this field is a plain View.
    target.big_picture_bg = Utils.findRequiredView(source, R.id.big_picture_bg, "field 'big_picture_bg'");
    target.pv_big_picture = Utils.findRequiredViewAsType(source, R.id.pv_big_picture, "field 'pv_big_picture'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptInfoActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_left = null;
    target.tv_top_title = null;
    target.ll_upload_receipt = null;
    target.pv_picture = null;
    target.et_weight = null;
    target.fl_big_picture_parent = null;
    target.big_picture_bg = null;
    target.pv_big_picture = null;
  }
}
