/*
 * Connects each view field of PersonalFragment to the view with the matching id under the
 * fragment's root, and clears them again. The constructor does every lookup at once; unbind nulls
 * the same fields and refuses to run twice, so the fragment must not touch its views after
 * unbinding.
 */
package com.tormetor.pbtc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormetor.pbtc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind, where null marks the bindings as cleared.
   */
  private PersonalFragment target;

  @UiThread
  public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another class. So each field's declared type must match the layout, for example LinearLayout
    // for rela05 and rela09.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.rela01 = Utils.findRequiredViewAsType(source, R.id.rela01, "field 'rela01'", RelativeLayout.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    target.rela02 = Utils.findRequiredViewAsType(source, R.id.rela02, "field 'rela02'", RelativeLayout.class);
    target.rela03 = Utils.findRequiredViewAsType(source, R.id.rela03, "field 'rela03'", RelativeLayout.class);
    target.rela04 = Utils.findRequiredViewAsType(source, R.id.rela04, "field 'rela04'", RelativeLayout.class);
    target.rela05 = Utils.findRequiredViewAsType(source, R.id.rela05, "field 'rela05'", LinearLayout.class);
    target.rela06 = Utils.findRequiredViewAsType(source, R.id.rela06, "field 'rela06'", RelativeLayout.class);
    target.rela07 = Utils.findRequiredViewAsType(source, R.id.rela07, "field 'rela07'", RelativeLayout.class);
    target.rela09 = Utils.findRequiredViewAsType(source, R.id.rela09, "field 'rela09'", LinearLayout.class);
    target.textService = Utils.findRequiredViewAsType(source, R.id.text_service, "field 'textService'", TextView.class);
    target.rela08 = Utils.findRequiredViewAsType(source, R.id.rela08, "field 'rela08'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the fragment instance can be collected and a
    // repeated call hits the check above.
    this.target = null;

    target.imgHead = null;
    target.textName = null;
    target.rela01 = null;
    target.textPhone = null;
    target.rela02 = null;
    target.rela03 = null;
    target.rela04 = null;
    target.rela05 = null;
    target.rela06 = null;
    target.rela07 = null;
    target.rela09 = null;
    target.textService = null;
    target.rela08 = null;
  }
}
