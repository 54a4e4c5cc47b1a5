/*
 * Connects UpdateImgActivity's view fields to the views in its layout and clears them again. Each
 * field is looked up by id and checked against its expected type, and a missing view fails with
 * the field name in the message. The one-argument constructor searches the window's decor view,
 * while unbind nulls all eight fields.
 */
package com.tormetor.pbtc.ui.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormetor.pbtc.R;

public class UpdateImgActivity_ViewBinding implements Unbinder {
  private UpdateImgActivity target;

  @UiThread
  public UpdateImgActivity_ViewBinding(UpdateImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run after the activity's layout is set, because every one of these lookups is required to
   * succeed.
   */
  @UiThread
  public UpdateImgActivity_ViewBinding(UpdateImgActivity target, View source) {
    this.target = target;

    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.imgIdcard1 = Utils.findRequiredViewAsType(source, R.id.img_idcard1, "field 'imgIdcard1'", ImageView.class);
    target.imgIdcard2 = Utils.findRequiredViewAsType(source, R.id.img_idcard2, "field 'imgIdcard2'", ImageView.class);
    target.linearIdcard = Utils.findRequiredViewAsType(source, R.id.linear_idcard, "field 'linearIdcard'", LinearLayout.class);
    target.imgDriver = Utils.findRequiredViewAsType(source, R.id.img_driver, "field 'imgDriver'", ImageView.class);
    target.imgBaoxian = Utils.findRequiredViewAsType(source, R.id.img_baoxian, "field 'imgBaoxian'", ImageView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateImgActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.text2 = null;
    target.imgIdcard1 = null;
    target.imgIdcard2 = null;
    target.linearIdcard = null;
    target.imgDriver = null;
    target.imgBaoxian = null;
    target.btn = null;
  }
}
