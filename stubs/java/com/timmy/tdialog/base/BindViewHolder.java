// Stand-in for TDialog's com.timmy.tdialog.base.BindViewHolder: holds the dialog's inflated layout.
package com.timmy.tdialog.base;

import android.view.View;

public class BindViewHolder {
    public final View bindView;

    public BindViewHolder(View bindView) {
        this.bindView = bindView;
    }
}
