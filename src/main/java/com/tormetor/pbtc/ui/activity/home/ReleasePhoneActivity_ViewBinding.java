/*
 * Finds the seven views of ReleasePhoneActivity by id and stores them in its package-visible
 * fields, then clears them on unbind. The one-argument constructor searches the activity window's
 * decor view, while the two-argument one searches any given root. Each lookup is required. If the
 * layout lacks one of these ids, or has a view of a different type under it, construction fails
 * right away instead of leaving a null field to fail later.
 */
package com.tormetor.pbtc.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormetor.pbtc.R;

public class ReleasePhoneActivity_ViewBinding implements Unbinder {
  private ReleasePhoneActivity target;

  @UiThread
  public ReleasePhoneActivity_ViewBinding(ReleasePhoneActivity target) {
    // The decor view holds the whole window content, so every id set by the activity's layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleasePhoneActivity_ViewBinding(ReleasePhoneActivity target, View source) {
    this.target = target;

    target.edName1 = Utils.findRequiredViewAsType(source, R.id.ed_name1, "field 'edName1'", EditText.class);
    target.edPhone1 = Utils.findRequiredViewAsType(source, R.id.ed_phone1, "field 'edPhone1'", EditText.class);
    target.linear01 = Utils.findRequiredViewAsType(source, R.id.linear01, "field 'linear01'", LinearLayout.class);
    target.edName2 = Utils.findRequiredViewAsType(source, R.id.ed_name2, "field 'edName2'", EditText.class);
    target.edPhone2 = Utils.findRequiredViewAsType(source, R.id.ed_phone2, "field 'edPhone2'", EditText.class);
    target.linear02 = Utils.findRequiredViewAsType(source, R.id.linear02, "field 'linear02'", LinearLayout.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleasePhoneActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object itself may still be
    // referenced.
    target.edName1 = null;
    target.edPhone1 = null;
    target.linear01 = null;
    target.edName2 = null;
    target.edPhone2 = null;
    target.linear02 = null;
    target.btn = null;
  }
}
