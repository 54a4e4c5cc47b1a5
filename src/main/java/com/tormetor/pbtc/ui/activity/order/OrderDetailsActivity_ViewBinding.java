/*
 * Connects OrderDetailsActivity's view fields to the views in its layout, and clears them again
 * later. The one-argument constructor uses the window's decor view as the search root. The
 * two-argument constructor looks up each id under the given root and casts it to the field's type.
 * unbind sets every field back to null and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.tormetor.pbtc.ui.activity.order;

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

public class OrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live. Setting it to null in unbind is what marks them as
     * cleared.
     */
    private OrderDetailsActivity target;

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
        // The decor view contains the whole window, so every id in the set content view can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
        this.target = target;

        // The quoted string names the field in the error raised when the id is missing or the view
        // has another type, so a layout change fails here instead of at first use.
        target.txtTime1 = Utils.findRequiredViewAsType(source, R.id.txt_time1, "field 'txtTime1'", TextView.class);
        target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
        target.txtStart = Utils.findRequiredViewAsType(source, R.id.txt_start, "field 'txtStart'", TextView.class);
        target.txtEnd = Utils.findRequiredViewAsType(source, R.id.txt_end, "field 'txtEnd'", TextView.class);
        target.txtDiatance = Utils.findRequiredViewAsType(source, R.id.txt_diatance, "field 'txtDiatance'", TextView.class);
        target.txtTime2 = Utils.findRequiredViewAsType(source, R.id.txt_time2, "field 'txtTime2'", TextView.class);
        target.txtCar = Utils.findRequiredViewAsType(source, R.id.txt_car, "field 'txtCar'", TextView.class);
        target.txtCarmoney = Utils.findRequiredViewAsType(source, R.id.txt_carmoney, "field 'txtCarmoney'", TextView.class);
        target.txtRemarks = Utils.findRequiredViewAsType(source, R.id.txt_remarks, "field 'txtRemarks'", TextView.class);
        target.txtName1 = Utils.findRequiredViewAsType(source, R.id.txt_name1, "field 'txtName1'", TextView.class);
        target.txtPhone1 = Utils.findRequiredViewAsType(source, R.id.txt_phone1, "field 'txtPhone1'", TextView.class);
        target.imgCall1 = Utils.findRequiredViewAsType(source, R.id.img_call1, "field 'imgCall1'", ImageView.class);
        target.linear01 = Utils.findRequiredViewAsType(source, R.id.linear01, "field 'linear01'", LinearLayout.class);
        target.txtName2 = Utils.findRequiredViewAsType(source, R.id.txt_name2, "field 'txtName2'", TextView.class);
        target.txtPhone2 = Utils.findRequiredViewAsType(source, R.id.txt_phone2, "field 'txtPhone2'", TextView.class);
        target.imgCall2 = Utils.findRequiredViewAsType(source, R.id.img_call2, "field 'imgCall2'", ImageView.class);
        target.linear02 = Utils.findRequiredViewAsType(source, R.id.linear02, "field 'linear02'", LinearLayout.class);
        target.txtXinxi = Utils.findRequiredViewAsType(source, R.id.txt_xinxi, "field 'txtXinxi'", TextView.class);
        target.txtName3 = Utils.findRequiredViewAsType(source, R.id.txt_name3, "field 'txtName3'", TextView.class);
        target.txtPhone3 = Utils.findRequiredViewAsType(source, R.id.txt_phone3, "field 'txtPhone3'", TextView.class);
        target.imgCall3 = Utils.findRequiredViewAsType(source, R.id.img_call3, "field 'imgCall3'", ImageView.class);
        target.linear03 = Utils.findRequiredViewAsType(source, R.id.linear03, "field 'linear03'", LinearLayout.class);
        target.txtZong = Utils.findRequiredViewAsType(source, R.id.txt_zong, "field 'txtZong'", TextView.class);
        target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", Button.class);
        target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailsActivity target = this.target;
        // Checking before clearing makes a repeated unbind fail loudly instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field means the activity no longer references the old view hierarchy after
        // unbinding. Reading any of these fields afterwards gives null.
        target.txtTime1 = null;
        target.txtStatus = null;
        target.txtStart = null;
        target.txtEnd = null;
        target.txtDiatance = null;
        target.txtTime2 = null;
        target.txtCar = null;
        target.txtCarmoney = null;
        target.txtRemarks = null;
        target.txtName1 = null;
        target.txtPhone1 = null;
        target.imgCall1 = null;
        target.linear01 = null;
        target.txtName2 = null;
        target.txtPhone2 = null;
        target.imgCall2 = null;
        target.linear02 = null;
        target.txtXinxi = null;
        target.txtName3 = null;
        target.txtPhone3 = null;
        target.imgCall3 = null;
        target.linear03 = null;
        target.txtZong = null;
        target.btn1 = null;
        target.btn2 = null;
    }
}
