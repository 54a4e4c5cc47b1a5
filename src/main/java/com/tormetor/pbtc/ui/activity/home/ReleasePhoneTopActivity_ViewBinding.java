/*
 * Finds the RecyclerView with id recyview, either from the activity window's decor view or from a
 * given root, and stores it in ReleasePhoneTopActivity.recyview. A missing or wrongly typed view
 * fails at construction. unbind clears the field again.
 */
package com.tormetor.pbtc.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormetor.pbtc.R;

public class ReleasePhoneTopActivity_ViewBinding implements Unbinder {
  private ReleasePhoneTopActivity target;

  @UiThread
  public ReleasePhoneTopActivity_ViewBinding(ReleasePhoneTopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleasePhoneTopActivity_ViewBinding(ReleasePhoneTopActivity target, View source) {
    this.target = target;

    target.recyview = Utils.findRequiredViewAsType(source, R.id.recyview, "field 'recyview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleasePhoneTopActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyview = null;
  }
}
