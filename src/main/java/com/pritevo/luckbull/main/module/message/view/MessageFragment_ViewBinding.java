/*
 * Sets three fields of MessageFragment, two title-bar TextViews and the PullToRefreshListView,
 * from the inflated fragment view, and unbind sets the same three back to null. Between the two
 * calls the fields hold views from a single inflation; after unbind, any code still using them
 * meets null.
 */
package com.pritevo.luckbull.main.module.message.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pritevo.luckbull.R;

/**
 * Created by ButterKnife.bind() in MessageFragment.onCreateView with the inflated fragment view as
 * source, so each id is looked up inside that view.
 */
public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    // Stored so unbind can reach the fragment later; it is the only reference this binding keeps.
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.tv_top_left = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tv_top_left'", TextView.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    // Looked up as a PullToRefreshListView, so a plain ListView with this id would fail the type
    // check.
    target.lv_message = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'lv_message'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind throws, so the fragment must unbind once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_left = null;
    target.tv_top_title = null;
    target.lv_message = null;
  }
}
