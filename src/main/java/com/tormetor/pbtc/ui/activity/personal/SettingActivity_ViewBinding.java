/*
 * Looks up SettingActivity's eight bound views under a root view and assigns them to its fields. A
 * later single unbind sets all eight fields back to null. The activity reference held between
 * these two steps is the only state.
 */
package com.tormetor.pbtc.ui.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.tormetor.pbtc.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Defaults the search root to the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Throws if an id is missing under source or the view has a different class, naming the field
    // in the message.
    target.rela01 = Utils.findRequiredViewAsType(source, R.id.rela01, "field 'rela01'", RelativeLayout.class);
    target.rela02 = Utils.findRequiredViewAsType(source, R.id.rela02, "field 'rela02'", RelativeLayout.class);
    target.rela03 = Utils.findRequiredViewAsType(source, R.id.rela03, "field 'rela03'", RelativeLayout.class);
    target.rela04 = Utils.findRequiredViewAsType(source, R.id.rela04, "field 'rela04'", RelativeLayout.class);
    target.rela00 = Utils.findRequiredViewAsType(source, R.id.rela00, "field 'rela00'", RelativeLayout.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
    target.rela05 = Utils.findRequiredViewAsType(source, R.id.rela05, "field 'rela05'", RelativeLayout.class);
    target.txt_version = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txt_version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Only the first unbind succeeds. After it, target is null and any repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field so the activity holds no view references after unbind.
    target.rela01 = null;
    target.rela02 = null;
    target.rela03 = null;
    target.rela04 = null;
    target.rela00 = null;
    target.switchButton = null;
    target.rela05 = null;
    target.txt_version = null;
  }
}
