/*
 * Binds ChangePswdActivity's three password fields and save button to their views by id and clears
 * them on unbind. Each lookup throws when the id is absent or the view has another class. unbind
 * nulls target before clearing the four fields, so calling it twice throws IllegalStateException.
 */
package com.tormetor.pbtc.ui.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormetor.pbtc.R;

public class ChangePswdActivity_ViewBinding implements Unbinder {
    private ChangePswdActivity target;

    @UiThread
    public ChangePswdActivity_ViewBinding(ChangePswdActivity target) {
        // Searches from the window's decor view, so the layout must already be set as content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePswdActivity_ViewBinding(ChangePswdActivity target, View source) {
        this.target = target;

        target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
        target.editPassword2 = Utils.findRequiredViewAsType(source, R.id.edit_password2, "field 'editPassword2'", EditText.class);
        target.editPassword3 = Utils.findRequiredViewAsType(source, R.id.edit_password3, "field 'editPassword3'", EditText.class);
        target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePswdActivity target = this.target;
        // Guards against a double unbind; target is cleared first so the check trips on the next
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editPassword = null;
        target.editPassword2 = null;
        target.editPassword3 = null;
        target.btSave = null;
    }
}
