/*
 * Binds the "Mine" fragment's seven view fields to views found by id in its inflated layout, and
 * clears them again on unbind. Each lookup fails with an error naming the field if the view is
 * missing or of another class. unbind drops the fragment reference first, so a second call throws
 * instead of running again.
 */
package com.pritevo.luckbull.main.module.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritevo.luckbull.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbound; the check in unbind relies on this.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.ll_top_title = Utils.findRequiredViewAsType(source, R.id.ll_top_title, "field 'll_top_title'", LinearLayout.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.tv_top_left = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tv_top_left'", TextView.class);
    target.tv_card_identification = Utils.findRequiredViewAsType(source, R.id.tv_card_identification, "field 'tv_card_identification'", TextView.class);
    target.tv_car_identification = Utils.findRequiredViewAsType(source, R.id.tv_car_identification, "field 'tv_car_identification'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_number_plates = Utils.findRequiredViewAsType(source, R.id.tv_number_plates, "field 'tv_number_plates'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This also nulls tv_user_name and tv_number_plates, which the fragment's own onDestroyView
    // does not clear itself.
    target.ll_top_title = null;
    target.tv_top_title = null;
    target.tv_top_left = null;
    target.tv_card_identification = null;
    target.tv_car_identification = null;
    target.tv_user_name = null;
    target.tv_number_plates = null;
  }
}
