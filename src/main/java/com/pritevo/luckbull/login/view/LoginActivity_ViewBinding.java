/*
 * ButterKnife binding for LoginActivity. The constructor fills six package-visible view fields of
 * the activity by id, and unbind sets them back to null. The one-argument constructor defers to
 * the two-argument one, using the window's decor view as the root for lookups. The binding keeps
 * its own reference to the activity only so unbind can reach it, and drops that reference on the
 * first unbind.
 */
package com.pritevo.luckbull.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritevo.luckbull.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or the view has a different type, so the layout must
   * contain all six.
   */
  @UiThread public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The quoted field name ends up in the exception message when that lookup fails.
    target.ed_mobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'ed_mobile'", EditText.class);
    target.ed_verification_code = Utils.findRequiredViewAsType(source, R.id.ed_verification_code, "field 'ed_verification_code'", EditText.class);
    target.cb_compact = Utils.findRequiredViewAsType(source, R.id.cb_compact, "field 'cb_compact'", CheckBox.class);
    target.tv_user_agreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
    target.bt_login = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'bt_login'", Button.class);
    target.tv_get_verification_code = Utils.findRequiredViewAsType(source, R.id.tv_get_verification_code, "field 'tv_get_verification_code'", TextView.class);
  }

  /**
   * Clears the six bound fields. A second call throws IllegalStateException, because target is
   * nulled on the first call.
   */
  @Override @CallSuper public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops holding the activity even though the
    // activity itself outlives it.
    this.target = null;

    target.ed_mobile = null;
    target.ed_verification_code = null;
    target.cb_compact = null;
    target.tv_user_agreement = null;
    target.bt_login = null;
    target.tv_get_verification_code = null;
  }
}
