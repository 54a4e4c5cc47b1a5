/*
 * Binds each Order into the shared adapter_order layout. The price block, action button and status
 * text are hidden, so only creation time, start, end and their place names show.
 */
package com.tormetor.pbtc.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.bean.Order;

import java.util.List;

public class OrderCarAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {
    Context context;

    public OrderCarAdapter(List<Order> data, Context context) {
        super(R.layout.adapter_order, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Order bean) {
        helper.setGone(R.id.linear, false);
        helper.setGone(R.id.img_btn, false);
        helper.setGone(R.id.txt_status, false);
        helper.setText(R.id.txt_time,"发布时间："+ bean.getCreateDate());
        helper.setText(R.id.txt_start, bean.getStartLocal());
        // These are the spare fields HireAdapter shows as city (spare2, spare4) and province
        // (spare3, spare5), joined here with the province first.
        helper.setText(R.id.txt_city1, bean.getSpare3()+bean.getSpare2());
        helper.setText(R.id.txt_end, bean.getEndLocal());
        helper.setText(R.id.txt_city2, bean.getSpare5()+bean.getSpare4());

        helper.addOnClickListener(R.id.img_btn);

    }
}
