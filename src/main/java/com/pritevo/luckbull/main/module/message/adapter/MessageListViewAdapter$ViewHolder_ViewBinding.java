/*
 * ButterKnife binding for MessageListViewAdapter.ViewHolder. The constructor looks up the three
 * message TextViews inside one list row and stores them on the holder, and unbind clears them.
 * There is no one-argument constructor, so the row view must always be passed as the source.
 */
package com.pritevo.luckbull.main.module.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritevo.luckbull.R;

public class MessageListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageListViewAdapter.ViewHolder target;

  @UiThread
  public MessageListViewAdapter$ViewHolder_ViewBinding(MessageListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if a view is missing from item_message or has another type.
    target.tv_message_title = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tv_message_title'", TextView.class);
    target.tv_message_time = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tv_message_time'", TextView.class);
    target.tv_message_content = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tv_message_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes any repeated unbind throw instead of clearing the fields twice.
    this.target = null;

    target.tv_message_title = null;
    target.tv_message_time = null;
    target.tv_message_content = null;
  }
}
