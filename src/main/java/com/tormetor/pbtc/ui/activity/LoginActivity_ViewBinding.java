/*
 * Connects each view field of LoginActivity to its view by id, and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * any given root. Each lookup is required, so a layout that lacks an id or holds a view of another
 * type fails at once while binding, not later at first use. unbind can be called only once.
 */
package com.tormetor.pbtc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormetor.pbtc.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when the view is missing or has the
    // wrong type.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.radioDriver = Utils.findRequiredViewAsType(source, R.id.radio_driver, "field 'radioDriver'", RadioButton.class);
    target.radioCargo = Utils.findRequiredViewAsType(source, R.id.radio_cargo, "field 'radioCargo'", RadioButton.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", Button.class);
    target.txtForget = Utils.findRequiredViewAsType(source, R.id.txt_forget, "field 'txtForget'", TextView.class);
    target.txtRegister = Utils.findRequiredViewAsType(source, R.id.txt_register, "field 'txtRegister'", TextView.class);
    target.rlXieyi = Utils.findRequiredViewAsType(source, R.id.rl_xieyi, "field 'rlXieyi'", RelativeLayout.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    target.tvYinsixieyi = Utils.findRequiredViewAsType(source, R.id.tv_yinsixieyi, "field 'tvYinsixieyi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind call fail at the check above.
    this.target = null;

    // Nulling each field drops the activity's hold on its views after unbinding.
    target.editPhone = null;
    target.editPassword = null;
    target.radioDriver = null;
    target.radioCargo = null;
    target.radiogroup = null;
    target.btLogin = null;
    target.txtForget = null;
    target.txtRegister = null;
    target.rlXieyi = null;
    target.tvNo = null;
    target.tvOk = null;
    target.tvXieyi = null;
    target.tvYinsixieyi = null;
  }
}
