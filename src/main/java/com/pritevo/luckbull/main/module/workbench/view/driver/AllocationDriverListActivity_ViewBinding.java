/*
 * Connects the view fields of AllocationDriverListActivity to views in its layout and clears them
 * again. ButterKnife.bind(this) in the activity goes through the one-argument constructor, which
 * searches the window's decor view; the two-argument constructor searches any given root view.
 */
package com.pritevo.luckbull.main.module.workbench.view.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritevo.luckbull.R;

public class AllocationDriverListActivity_ViewBinding implements Unbinder {
    private AllocationDriverListActivity target;

    @UiThread
    public AllocationDriverListActivity_ViewBinding(AllocationDriverListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllocationDriverListActivity_ViewBinding(AllocationDriverListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent from the layout or the view is not of
        // the given class, and the quoted field name appears in that error.
        target.tv_top_left = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tv_top_left'", TextView.class);
        target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
        target.ll_add_vehicle = Utils.findRequiredViewAsType(source, R.id.ll_add_vehicle, "field 'll_add_vehicle'", LinearLayout.class);
        target.tv_add_text = Utils.findRequiredViewAsType(source, R.id.tv_add_text, "field 'tv_add_text'", TextView.class);
        target.recycler_view_drivers = Utils.findRequiredViewAsType(source, R.id.recycler_view_drivers, "field 'recycler_view_drivers'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The stored target is cleared before the fields, so a second unbind call finds null and
        // throws.
        AllocationDriverListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_top_left = null;
        target.tv_top_title = null;
        target.ll_add_vehicle = null;
        target.tv_add_text = null;
        target.recycler_view_drivers = null;
    }
}
