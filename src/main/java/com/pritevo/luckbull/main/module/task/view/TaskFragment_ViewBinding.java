/*
 * Fills a fragment's view fields from a given root view and clears them again. There is only a
 * constructor that takes the source view, so the caller must pass the fragment's inflated layout.
 * Each view is required and cast to its field's class. unbind clears the stored target first, so a
 * second call throws IllegalStateException, then sets every bound field to null.
 */
package com.pritevo.luckbull.main.module.task.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pritevo.luckbull.R;

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  @UiThread
  public TaskFragment_ViewBinding(TaskFragment target, View source) {
    this.target = target;

    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_greetings = Utils.findRequiredViewAsType(source, R.id.tv_greetings, "field 'tv_greetings'", TextView.class);
    target.iv_weather_icon = Utils.findRequiredViewAsType(source, R.id.iv_weather_icon, "field 'iv_weather_icon'", ImageView.class);
    target.tv_temperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tv_temperature'", TextView.class);
    target.tv_type1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tv_type1'", TextView.class);
    target.tv_type2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tv_type2'", TextView.class);
    target.tv_type3 = Utils.findRequiredViewAsType(source, R.id.tv_type3, "field 'tv_type3'", TextView.class);
    target.tv_type4 = Utils.findRequiredViewAsType(source, R.id.tv_type4, "field 'tv_type4'", TextView.class);
    // The field name differs from the layout ID: lv_task is bound to refresh_list_view.
    target.lv_task = Utils.findRequiredViewAsType(source, R.id.refresh_list_view, "field 'lv_task'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no references to its views, and any use of these fields reads
    // null.
    target.tv_user_name = null;
    target.tv_greetings = null;
    target.iv_weather_icon = null;
    target.tv_temperature = null;
    target.tv_type1 = null;
    target.tv_type2 = null;
    target.tv_type3 = null;
    target.tv_type4 = null;
    target.lv_task = null;
  }
}
