/*
 * Binds each Order into an adapter_hire row. spare2 to spare5 fill the start and end city and
 * province slots, and the load date, spare7 and spare8 are shown after fixed labels.
 */
package com.tormetor.pbtc.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.bean.Order;

import java.util.List;

public class HireAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {
    Context context;

    public HireAdapter(List<Order> data, Context context) {
        super(R.layout.adapter_hire, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Order bean) {
        helper.setText(R.id.txt_city1, bean.getSpare2());
        helper.setText(R.id.txt_province1, bean.getSpare3());
        helper.setText(R.id.txt_city2, bean.getSpare4());
        helper.setText(R.id.txt_province2, bean.getSpare5());
        helper.setText(R.id.txt_time, "可装车时间："+bean.getLoadDate());
        helper.setText(R.id.txt_car, "车型："+bean.getSpare7());
        helper.setText(R.id.txt_remarks, "备注："+bean.getSpare8());
        // img_call is set GONE here. Both it and img_btn are still registered, so their taps reach
        // the adapter's child click listener.
        helper.setGone(R.id.img_call, false);

        helper.addOnClickListener(R.id.img_call);
        helper.addOnClickListener(R.id.img_btn);

    }
}
