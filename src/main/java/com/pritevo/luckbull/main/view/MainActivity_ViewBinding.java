/*
 * Fills MainActivity's five TextView fields from its layout when ButterKnife.bind(this) runs, and
 * clears them again in unbind. Binding and unbinding each happen once per instance.
 */
package com.pritevo.luckbull.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritevo.luckbull.R;

/**
 * Binds MainActivity's bottom tabs and the unread badge by id (ButterKnife finds this class by name;
 * there is no annotation processor). Each lookup throws if the id is missing or has another type.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The views are looked up in the decor view, so setContentView must come before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The description string only labels the field in the exception thrown when the view is
    // missing or has another type.
    target.tv_tab_task = Utils.findRequiredViewAsType(source, R.id.tv_tab_task, "field 'tv_tab_task'", TextView.class);
    target.tv_tab_workbench = Utils.findRequiredViewAsType(source, R.id.tv_tab_workbench, "field 'tv_tab_workbench'", TextView.class);
    target.tv_tab_message = Utils.findRequiredViewAsType(source, R.id.tv_tab_message, "field 'tv_tab_message'", TextView.class);
    target.tv_tab_mine = Utils.findRequiredViewAsType(source, R.id.tv_tab_mine, "field 'tv_tab_mine'", TextView.class);
    target.tv_message_number = Utils.findRequiredViewAsType(source, R.id.tv_message_number, "field 'tv_message_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second unbind call throw rather than null the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, and any use after unbind
    // sees null.
    target.tv_tab_task = null;
    target.tv_tab_workbench = null;
    target.tv_tab_message = null;
    target.tv_tab_mine = null;
    target.tv_message_number = null;
  }
}
