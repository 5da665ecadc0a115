/*
 * Fills AddDriverActivity's five bound view fields by looking up ids under a root view, and nulls
 * them all when unbound.
 */
package com.pritevo.luckbull.main.module.workbench.view.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritevo.luckbull.R;

public class AddDriverActivity_ViewBinding implements Unbinder {
  private AddDriverActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole activity layout set
   * by setContentView.
   */
  @UiThread public AddDriverActivity_ViewBinding(AddDriverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public AddDriverActivity_ViewBinding(AddDriverActivity target, View source) {
    this.target = target;

    target.tv_top_left = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tv_top_left'", TextView.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
    target.bt_query = Utils.findRequiredViewAsType(source, R.id.bt_query, "field 'bt_query'", Button.class);
    // Each required lookup throws if its id is missing or has another view type, so the layout
    // must contain all five ids.
    target.rv_drivers = Utils.findRequiredViewAsType(source, R.id.rv_drivers, "field 'rv_drivers'", RecyclerView.class);
  }

  @Override @CallSuper public void unbind() {
    AddDriverActivity target = this.target;
    // A second unbind throws. Clearing target first means only the first call clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_left = null;
    target.tv_top_title = null;
    target.search_view = null;
    target.bt_query = null;
    target.rv_drivers = null;
  }
}
