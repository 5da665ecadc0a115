/*
 * Looks up each view that a row's ViewHolder needs inside the inflated row and stores it in the
 * holder's fields, then clears those fields again on unbind. The constructor does every lookup at
 * once, so a missing or wrongly typed view fails as soon as the row is bound. unbind() may run
 * only once per binding.
 */
package com.pritevo.luckbull.main.module.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritevo.luckbull.R;

public class TransportOrderListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; unbind() sets this to null to mark the binding as cleared.
   */
  private TransportOrderListViewAdapter.ViewHolder target;

  @UiThread
  public TransportOrderListViewAdapter$ViewHolder_ViewBinding(TransportOrderListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.ll_order_detail = Utils.findRequiredViewAsType(source, R.id.ll_order_detail, "field 'll_order_detail'", LinearLayout.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_origin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'tv_origin'", TextView.class);
    target.tv_destination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tv_destination'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_datetime = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'tv_datetime'", TextView.class);
    target.ll_task_type = Utils.findRequiredViewAsType(source, R.id.ll_task_type, "field 'll_task_type'", LinearLayout.class);
    target.bt_type = Utils.findRequiredViewAsType(source, R.id.bt_type, "field 'bt_type'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransportOrderListViewAdapter.ViewHolder target = this.target;
    // A second unbind() finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_order_detail = null;
    target.tv_company_name = null;
    target.tv_origin = null;
    target.tv_destination = null;
    target.tv_price = null;
    target.tv_weight = null;
    target.tv_datetime = null;
    target.ll_task_type = null;
    target.bt_type = null;
  }
}
