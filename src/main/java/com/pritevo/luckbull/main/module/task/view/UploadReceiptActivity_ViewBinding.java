/*
 * Wires UploadReceiptActivity's seven @BindView fields by finding each id in a view tree and
 * casting it to the field's widget type. unbind later nulls them all. The activity's
 * ButterKnife.bind call reaches this class, which is why those fields cannot be private.
 */
package com.pritevo.luckbull.main.module.task.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritevo.luckbull.R;

public class UploadReceiptActivity_ViewBinding implements Unbinder {
  private UploadReceiptActivity target;

  @UiThread
  public UploadReceiptActivity_ViewBinding(UploadReceiptActivity target) {
    // Searches the window's decor view, so it only finds the views after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadReceiptActivity_ViewBinding(UploadReceiptActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the tree or the view has a different
    // type, naming the field in the message.
    target.tv_top_left = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tv_top_left'", TextView.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.ll_upload_receipt = Utils.findRequiredViewAsType(source, R.id.ll_upload_receipt, "field 'll_upload_receipt'", LinearLayout.class);
    target.tv_uploading_picture = Utils.findRequiredViewAsType(source, R.id.tv_uploading_picture, "field 'tv_uploading_picture'", TextView.class);
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", ImageView.class);
    target.et_weight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'et_weight'", EditText.class);
    target.bt_upload = Utils.findRequiredViewAsType(source, R.id.bt_upload, "field 'bt_upload'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadReceiptActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_left = null;
    target.tv_top_title = null;
    target.ll_upload_receipt = null;
    target.tv_uploading_picture = null;
    target.iv_picture = null;
    target.et_weight = null;
    target.bt_upload = null;
  }
}
