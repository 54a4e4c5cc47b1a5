/*
 * Binds BondPayActivity's six view fields to the views with the matching ids and clears them again
 * on unbind. Each lookup throws if the id is missing or the view has another class, so the layout
 * must contain all six. unbind nulls target before clearing the fields, so a second call throws
 * IllegalStateException.
 */
package com.tormetor.pbtc.ui.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormetor.pbtc.R;

public class BondPayActivity_ViewBinding implements Unbinder {
    private BondPayActivity target;

    @UiThread
    public BondPayActivity_ViewBinding(BondPayActivity target) {
        // Searches from the window's decor view, so the content view must already be set or every
        // required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BondPayActivity_ViewBinding(BondPayActivity target, View source) {
        this.target = target;

        target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
        target.txtWecath = Utils.findRequiredViewAsType(source, R.id.txt_wecath, "field 'txtWecath'", TextView.class);
        target.rbWe = Utils.findRequiredViewAsType(source, R.id.rb_we, "field 'rbWe'", RadioButton.class);
        target.txtAli = Utils.findRequiredViewAsType(source, R.id.txt_ali, "field 'txtAli'", TextView.class);
        target.rbAli = Utils.findRequiredViewAsType(source, R.id.rb_ali, "field 'rbAli'", RadioButton.class);
        target.bt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'bt'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BondPayActivity target = this.target;
        // Guards against a double unbind; target is cleared first so the check trips on the next
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtMoney = null;
        target.txtWecath = null;
        target.rbWe = null;
        target.txtAli = null;
        target.rbAli = null;
        target.bt = null;
    }
}
