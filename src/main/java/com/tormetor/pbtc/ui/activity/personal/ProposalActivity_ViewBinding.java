/*
 * Connects a ProposalActivity to its two views by looking each one up by id under a root view and
 * storing it in the activity's fields. unbind later clears those fields, so the activity no longer
 * holds the views after unbinding.
 */
package com.tormetor.pbtc.ui.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormetor.pbtc.R;

public class ProposalActivity_ViewBinding implements Unbinder {
  private ProposalActivity target;

  @UiThread
  public ProposalActivity_ViewBinding(ProposalActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProposalActivity_ViewBinding(ProposalActivity target, View source) {
    this.target = target;

    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.txtBtn = Utils.findRequiredViewAsType(source, R.id.txt_btn, "field 'txtBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProposalActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit = null;
    target.txtBtn = null;
  }
}
