/*
 * Connects RealnameActivity's view fields to the views in its layout, and later lets them be
 * released. Construction looks up every field's view by resource id under one root view, checks
 * its type, and assigns it straight onto the activity. The only state is the reference to the
 * activity. It is set in the constructor and cleared by the first call to unbind, so an instance
 * binds once and unbinds once. The activity's code can use its fields only between those two
 * calls.
 */
package com.tormetor.pbtc.ui.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormetor.pbtc.R;

public class RealnameActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private RealnameActivity target;

  /**
   * Uses the window's decor view as the root for the search, so every id must be somewhere in the
   * activity's current view tree when this runs.
   */
  @UiThread
  public RealnameActivity_ViewBinding(RealnameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches under source, so any root view that holds all the ids can be passed in
   * place of the decor view.
   */
  @UiThread
  public RealnameActivity_ViewBinding(RealnameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted text names the field in that error. A layout change that drops or
    // retypes a view fails here, at bind time, not later in use.
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Both card images come before linear01. From here on, most content views are assigned just
    // before the LinearLayout row that follows them, for example imgDriver then linear02. Each
    // lookup is independent, so the order of these statements does not affect the result.
    target.imgIccardr = Utils.findRequiredViewAsType(source, R.id.img_iccardr, "field 'imgIccardr'", ImageView.class);
    target.imgIccardg = Utils.findRequiredViewAsType(source, R.id.img_iccardg, "field 'imgIccardg'", ImageView.class);
    target.linear01 = Utils.findRequiredViewAsType(source, R.id.linear01, "field 'linear01'", LinearLayout.class);
    target.imgDriver = Utils.findRequiredViewAsType(source, R.id.img_driver, "field 'imgDriver'", ImageView.class);
    target.linear02 = Utils.findRequiredViewAsType(source, R.id.linear02, "field 'linear02'", LinearLayout.class);
    target.imgDriving = Utils.findRequiredViewAsType(source, R.id.img_driving, "field 'imgDriving'", ImageView.class);
    target.linear03 = Utils.findRequiredViewAsType(source, R.id.linear03, "field 'linear03'", LinearLayout.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    target.linear04 = Utils.findRequiredViewAsType(source, R.id.linear04, "field 'linear04'", LinearLayout.class);
    target.txtCarnum = Utils.findRequiredViewAsType(source, R.id.txt_carnum, "field 'txtCarnum'", TextView.class);
    target.linear05 = Utils.findRequiredViewAsType(source, R.id.linear05, "field 'linear05'", LinearLayout.class);
    target.imgCarphoto = Utils.findRequiredViewAsType(source, R.id.img_carphoto, "field 'imgCarphoto'", ImageView.class);
    target.linear06 = Utils.findRequiredViewAsType(source, R.id.linear06, "field 'linear06'", LinearLayout.class);
    target.imgInsurance = Utils.findRequiredViewAsType(source, R.id.img_insurance, "field 'imgInsurance'", ImageView.class);
    target.linear07 = Utils.findRequiredViewAsType(source, R.id.linear07, "field 'linear07'", LinearLayout.class);
    target.imgLiability = Utils.findRequiredViewAsType(source, R.id.img_liability, "field 'imgLiability'", ImageView.class);
    target.linear08 = Utils.findRequiredViewAsType(source, R.id.linear08, "field 'linear08'", LinearLayout.class);
    target.txtLiability = Utils.findRequiredViewAsType(source, R.id.txt_liability, "field 'txtLiability'", TextView.class);
    target.linear09 = Utils.findRequiredViewAsType(source, R.id.linear09, "field 'linear09'", LinearLayout.class);
    target.txtCompany = Utils.findRequiredViewAsType(source, R.id.txt_company, "field 'txtCompany'", TextView.class);
    target.linear10 = Utils.findRequiredViewAsType(source, R.id.linear10, "field 'linear10'", LinearLayout.class);
    target.txtZfbnum = Utils.findRequiredViewAsType(source, R.id.txt_zfbnum, "field 'txtZfbnum'", TextView.class);
    target.linear11 = Utils.findRequiredViewAsType(source, R.id.linear11, "field 'linear11'", LinearLayout.class);
    target.txtZfbname = Utils.findRequiredViewAsType(source, R.id.txt_zfbname, "field 'txtZfbname'", TextView.class);
    target.linear12 = Utils.findRequiredViewAsType(source, R.id.linear12, "field 'linear12'", LinearLayout.class);
    target.txtBank = Utils.findRequiredViewAsType(source, R.id.txt_bank, "field 'txtBank'", TextView.class);
    target.linear13 = Utils.findRequiredViewAsType(source, R.id.linear13, "field 'linear13'", LinearLayout.class);
    target.txtBanknum = Utils.findRequiredViewAsType(source, R.id.txt_banknum, "field 'txtBanknum'", TextView.class);
    target.linear14 = Utils.findRequiredViewAsType(source, R.id.linear14, "field 'linear14'", LinearLayout.class);
    target.txtBankname = Utils.findRequiredViewAsType(source, R.id.txt_bankname, "field 'txtBankname'", TextView.class);
    target.linear15 = Utils.findRequiredViewAsType(source, R.id.linear15, "field 'linear15'", LinearLayout.class);
    // These rows use the ids linear040 to linear043, not the linear16 onward pattern. Renaming an
    // id in the layout means changing both the R.id reference and the field here.
    target.txtCarBand = Utils.findRequiredViewAsType(source, R.id.txt_carBand, "field 'txtCarBand'", TextView.class);
    target.linear040 = Utils.findRequiredViewAsType(source, R.id.linear040, "field 'linear040'", LinearLayout.class);
    target.txtCarLoad = Utils.findRequiredViewAsType(source, R.id.txt_carLoad, "field 'txtCarLoad'", TextView.class);
    target.linear041 = Utils.findRequiredViewAsType(source, R.id.linear041, "field 'linear041'", LinearLayout.class);
    target.txtCarPlatw = Utils.findRequiredViewAsType(source, R.id.txt_carPlatw, "field 'txtCarPlatw'", TextView.class);
    target.linear042 = Utils.findRequiredViewAsType(source, R.id.linear042, "field 'linear042'", LinearLayout.class);
    target.txtCarPlatl = Utils.findRequiredViewAsType(source, R.id.txt_carPlatl, "field 'txtCarPlatl'", TextView.class);
    target.linear043 = Utils.findRequiredViewAsType(source, R.id.linear043, "field 'linear043'", LinearLayout.class);
    target.txtCarBuy = Utils.findRequiredViewAsType(source, R.id.txt_carBuy, "field 'txtCarBuy'", TextView.class);
    // The last three rows are named after their content (carBuy, city, wechat) instead of a
    // number. They are bound the same way as the numbered rows.
    target.linearCarBuy = Utils.findRequiredViewAsType(source, R.id.linear_carBuy, "field 'linearCarBuy'", LinearLayout.class);
    target.txtCity = Utils.findRequiredViewAsType(source, R.id.txt_city, "field 'txtCity'", TextView.class);
    target.linearCity = Utils.findRequiredViewAsType(source, R.id.linear_city, "field 'linearCity'", LinearLayout.class);
    target.txtWechat = Utils.findRequiredViewAsType(source, R.id.txt_wechat, "field 'txtWechat'", TextView.class);
    target.linearWechat = Utils.findRequiredViewAsType(source, R.id.linear_wechat, "field 'linearWechat'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeps a local copy because the field is cleared before the views are released, and the local
    // is still needed to reach them.
    RealnameActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no references to its views. Any later use of
    // these fields in the activity will throw NullPointerException.
    target.txtRight = null;
    target.toolbar = null;
    target.imgIccardr = null;
    target.imgIccardg = null;
    target.linear01 = null;
    target.imgDriver = null;
    target.linear02 = null;
    target.imgDriving = null;
    target.linear03 = null;
    target.txtType = null;
    target.linear04 = null;
    target.txtCarnum = null;
    target.linear05 = null;
    target.imgCarphoto = null;
    target.linear06 = null;
    target.imgInsurance = null;
    target.linear07 = null;
    target.imgLiability = null;
    target.linear08 = null;
    target.txtLiability = null;
    target.linear09 = null;
    target.txtCompany = null;
    target.linear10 = null;
    target.txtZfbnum = null;
    target.linear11 = null;
    target.txtZfbname = null;
    target.linear12 = null;
    target.txtBank = null;
    target.linear13 = null;
    target.txtBanknum = null;
    target.linear14 = null;
    target.txtBankname = null;
    target.linear15 = null;
    target.txtCarBand = null;
    target.linear040 = null;
    target.txtCarLoad = null;
    target.linear041 = null;
    target.txtCarPlatw = null;
    target.linear042 = null;
    target.txtCarPlatl = null;
    target.linear043 = null;
    target.txtCarBuy = null;
    target.linearCarBuy = null;
    target.txtCity = null;
    target.linearCity = null;
    target.txtWechat = null;
    target.linearWechat = null;
  }
}
