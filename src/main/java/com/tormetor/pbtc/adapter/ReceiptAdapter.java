/*
 * Binds each ReceiptOrder into the adapter_hire layout that HireAdapter uses. The route comes from
 * spare11 to spare14, and a total price built from spare3 is also shown.
 */
package com.tormetor.pbtc.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.bean.ReceiptOrder;

import java.util.List;

public class ReceiptAdapter extends BaseQuickAdapter<ReceiptOrder, BaseViewHolder> {
    Context context;

    public ReceiptAdapter(List<ReceiptOrder> data, Context context) {
        super(R.layout.adapter_hire, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiptOrder bean) {
        helper.setText(R.id.txt_city1, bean.getSpare11());
        helper.setText(R.id.txt_province1, bean.getSpare12());
        helper.setText(R.id.txt_city2, bean.getSpare13());
        helper.setText(R.id.txt_province2, bean.getSpare14());
        // setVisible switches between VISIBLE and INVISIBLE rather than GONE, so it can undo the
        // layout's default for txt_price.
        helper.setVisible(R.id.txt_price, true);
        helper.setText(R.id.txt_price, "总价:"+bean.getSpare3()+"元");
        helper.setText(R.id.txt_time, "可装车时间："+bean.getLoadDate());
        helper.setText(R.id.txt_car, "车型："+bean.getCarType());
        helper.setText(R.id.txt_remarks, "备注："+bean.getSpare1());
        helper.setGone(R.id.img_call, false);


        helper.addOnClickListener(R.id.img_call);
        // The layout is shared with HireAdapter, so the button icon is replaced on every bind.
        // img_call is hidden above, but both ids still report child clicks.
        helper.setImageDrawable(R.id.img_btn, context.getResources().getDrawable(R.drawable.ic_receipt));
        helper.addOnClickListener(R.id.img_btn);

    }
}
