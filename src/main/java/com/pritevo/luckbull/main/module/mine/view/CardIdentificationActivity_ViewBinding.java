/*
 * Connects the view fields of CardIdentificationActivity to the views in its layout, and releases
 * them through Butterknife's Unbinder contract. The constructor finds each required view by id
 * under a root view and assigns it directly to the activity's field, so those fields must be
 * visible to this package. unbind reverses this by nulling each field, and it may run only once
 * per binding.
 */
package com.pritevo.luckbull.main.module.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritevo.luckbull.R;

public class CardIdentificationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the bindings as cleared.
     */
    private CardIdentificationActivity target;

    @UiThread
    public CardIdentificationActivity_ViewBinding(CardIdentificationActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CardIdentificationActivity_ViewBinding(CardIdentificationActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is missing under source or the view
        // has another type, and the quoted text names the field in that message; one missing view
        // fails the whole binding.
        target.ll_card_identification = Utils.findRequiredViewAsType(source, R.id.ll_card_identification, "field 'll_card_identification'", LinearLayout.class);
        target.tv_top_left = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tv_top_left'", TextView.class);
        target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
        target.include_identification = Utils.findRequiredViewAsType(source, R.id.include_identification, "field 'include_identification'", LinearLayout.class);
        target.iv_identification_type = Utils.findRequiredViewAsType(source, R.id.iv_identification_type, "field 'iv_identification_type'", ImageView.class);
        target.tv_identification_type = Utils.findRequiredViewAsType(source, R.id.tv_identification_type, "field 'tv_identification_type'", TextView.class);
        target.tv_defeated_cause = Utils.findRequiredViewAsType(source, R.id.tv_defeated_cause, "field 'tv_defeated_cause'", TextView.class);
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
        target.ll_take_picture = Utils.findRequiredViewAsType(source, R.id.ll_take_picture, "field 'll_take_picture'", LinearLayout.class);
        target.tv_uploading_picture_front = Utils.findRequiredViewAsType(source, R.id.tv_uploading_picture_front, "field 'tv_uploading_picture_front'", TextView.class);
        target.iv_picture_front = Utils.findRequiredViewAsType(source, R.id.iv_picture_front, "field 'iv_picture_front'", ImageView.class);
        target.tv_uploading_picture_reverse = Utils.findRequiredViewAsType(source, R.id.tv_uploading_picture_reverse, "field 'tv_uploading_picture_reverse'", TextView.class);
        target.iv_picture_reverse = Utils.findRequiredViewAsType(source, R.id.iv_picture_reverse, "field 'iv_picture_reverse'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.tv_effective_date = Utils.findRequiredViewAsType(source, R.id.tv_effective_date, "field 'tv_effective_date'", TextView.class);
        target.bt_commit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'bt_commit'", Button.class);
    }

    /**
     * CallSuper obliges subclass overrides to call this method, so these fields are still
     * released.
     */
    @Override
    @CallSuper
    public void unbind() {
        CardIdentificationActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call sees the binding as already released.
        this.target = null;

        // Nulling each field drops the activity's references to the views; this set must match the
        // fields bound in the constructor.
        target.ll_card_identification = null;
        target.tv_top_left = null;
        target.tv_top_title = null;
        target.include_identification = null;
        target.iv_identification_type = null;
        target.tv_identification_type = null;
        target.tv_defeated_cause = null;
        target.tv_hint = null;
        target.ll_take_picture = null;
        target.tv_uploading_picture_front = null;
        target.iv_picture_front = null;
        target.tv_uploading_picture_reverse = null;
        target.iv_picture_reverse = null;
        target.tv_name = null;
        target.tv_number = null;
        target.tv_effective_date = null;
        target.bt_commit = null;
    }
}
