/*
 * Binds each Contacts item into an adapter_contacts row of a BaseQuickAdapter list, filling the
 * name and phone text views; convert never reads the stored context.
 */
package com.tormetor.pbtc.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.bean.Contacts;

import java.util.List;

public class ContactsAdapter extends BaseQuickAdapter<Contacts, BaseViewHolder> {
    Context context;

    public ContactsAdapter(List<Contacts> data, Context context) {
        super(R.layout.adapter_contacts, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Contacts bean) {
        helper.setText(R.id.txt_name, bean.getPerName());
        helper.setText(R.id.txt_phone, bean.getPerMobile());

    }
}
