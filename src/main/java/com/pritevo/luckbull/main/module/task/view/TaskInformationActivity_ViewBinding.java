/*
 * Connects each view field of TaskInformationActivity to its view in the layout by id, and clears
 * them again on unbind. The one-argument constructor looks the views up in the activity's decor
 * view; the two-argument form does the work. findRequiredViewAsType throws at bind time if any id
 * is missing or has the wrong type, so a layout change fails fast instead of leaving a null field.
 * unbind can run only once.
 */
package com.pritevo.luckbull.main.module.task.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritevo.luckbull.R;

/**
 * Binds TaskInformationActivity's views by id. findRequiredViewAsType throws if a view is missing
 * or has a different type.
 */
public class TaskInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound; null after unbind, which is how a second unbind is detected.
   */
  private TaskInformationActivity target;

  @UiThread
  public TaskInformationActivity_ViewBinding(TaskInformationActivity target) {
    // Looks the views up in the window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each field is filled in order from the given root view; the first failure throws and leaves
   * the remaining fields unset.
   */
  @UiThread
  public TaskInformationActivity_ViewBinding(TaskInformationActivity target, View source) {
    this.target = target;

    target.tv_top_left = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tv_top_left'", TextView.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_origin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'tv_origin'", TextView.class);
    target.tv_destination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tv_destination'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_datetime = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'tv_datetime'", TextView.class);
    target.tv_look_receipt = Utils.findRequiredViewAsType(source, R.id.tv_look_receipt, "field 'tv_look_receipt'", TextView.class);
  }

  /**
   * Clears every view field so the activity no longer holds its views after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskInformationActivity target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any use of these fields after unbind throws a NullPointerException.
    target.tv_top_left = null;
    target.tv_top_title = null;
    target.tv_status = null;
    target.tv_number = null;
    target.tv_company_name = null;
    target.tv_origin = null;
    target.tv_destination = null;
    target.tv_weight = null;
    target.tv_price = null;
    target.tv_datetime = null;
    target.tv_look_receipt = null;
  }
}
