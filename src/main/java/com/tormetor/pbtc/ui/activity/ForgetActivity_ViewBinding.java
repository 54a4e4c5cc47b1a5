/*
 * Connects ForgetActivity's @BindView fields to the views in its layout. The constructors look up
 * each ID under a root view and assign the typed result to the matching field, and unbind sets
 * every field back to null. ButterKnife.bind(this) in initViews creates this binding for the
 * activity, with its window's decor view as the root.
 */
package com.tormetor.pbtc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormetor.pbtc.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Uses the window's decor view as root, so IDs anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the view is missing or of another
    // type, so the layout must keep all ten IDs.
    target.radioDriver = Utils.findRequiredViewAsType(source, R.id.radio_driver, "field 'radioDriver'", RadioButton.class);
    target.radioCargo = Utils.findRequiredViewAsType(source, R.id.radio_cargo, "field 'radioCargo'", RadioButton.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'editNum'", EditText.class);
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", TextView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editPassword2 = Utils.findRequiredViewAsType(source, R.id.edit_password2, "field 'editPassword2'", EditText.class);
    target.txtXieyi = Utils.findRequiredViewAsType(source, R.id.txt_xieyi, "field 'txtXieyi'", TextView.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding keeps no reference to the activity.
    this.target = null;

    target.radioDriver = null;
    target.radioCargo = null;
    target.radiogroup = null;
    target.editPhone = null;
    target.editNum = null;
    target.txtNum = null;
    target.editPassword = null;
    target.editPassword2 = null;
    target.txtXieyi = null;
    target.btLogin = null;
  }
}
