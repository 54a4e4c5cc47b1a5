/*
 * Finds the seven views SelectAddressActivity uses by id, from the window's decor view or from a
 * given root, and stores them in its package-visible fields. Each lookup is required, so a missing
 * id or a view of a different type fails at construction. unbind nulls every field and throws on a
 * second call.
 */
package com.tormetor.pbtc.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.tormetor.pbtc.R;

public class SelectAddressActivity_ViewBinding implements Unbinder {
  private SelectAddressActivity target;

  @UiThread
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target, View source) {
    this.target = target;

    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.poititle = Utils.findRequiredViewAsType(source, R.id.poititle, "field 'poititle'", TextView.class);
    target.poiaddress = Utils.findRequiredViewAsType(source, R.id.poiaddress, "field 'poiaddress'", TextView.class);
    target.mKeywordText = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'mKeywordText'", AutoCompleteTextView.class);
    target.mSearchbtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'mSearchbtn'", ImageView.class);
    // The map field is bound here, while the activity also fetches the same MapView into mMapView
    // itself; unbind clears only this field.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.mPoiSearchList = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mPoiSearchList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressActivity target = this.target;
    // Once target is null the bindings are gone, so a repeated unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRight = null;
    target.poititle = null;
    target.poiaddress = null;
    target.mKeywordText = null;
    target.mSearchbtn = null;
    target.map = null;
    target.mPoiSearchList = null;
  }
}
