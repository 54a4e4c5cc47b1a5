/*
 * Binds each ReceiptOrder into the adapter_order layout and switches the row on the order state
 * string. The state decides the status text, whether the price block and action button show, and
 * whether a price is written.
 */
package com.tormetor.pbtc.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.bean.ReceiptOrder;

import java.util.List;

public class OrderItemAdapter extends BaseQuickAdapter<ReceiptOrder, BaseViewHolder> {
    Context context;

    public OrderItemAdapter(List<ReceiptOrder> data, Context context) {
        super(R.layout.adapter_order, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiptOrder bean) {
        helper.setText(R.id.txt_time,"发布时间："+ bean.getCreateDate());
        helper.setText(R.id.txt_start, bean.getStartLocal());
        helper.setText(R.id.txt_city1, bean.getSpare12()+bean.getSpare11());
        helper.setText(R.id.txt_end, bean.getEndLocal());
        helper.setText(R.id.txt_city2, bean.getSpare14()+bean.getSpare13());

        // Only "0", "1" and "2" are handled; any other state leaves the status, visibility and
        // price a recycled row last had. State "0" shows img_btn, "1" shows the price block with
        // spare3, and "2" hides both.
        if (bean.getOState().equals("0")){
            helper.setText(R.id.txt_status, "未接单");
            helper.setGone(R.id.linear,false);
            helper.setGone(R.id.img_btn,true);
        } else if (bean.getOState().equals("1")){
            helper.setText(R.id.txt_status,"进行中");
            helper.setGone(R.id.linear,true);
            helper.setGone(R.id.img_btn,false);
            helper.setText(R.id.txt_price,"￥"+bean.getSpare3());
        }else if (bean.getOState().equals("2")){
            helper.setText(R.id.txt_status,"已完成");
            helper.setGone(R.id.linear,false);
            helper.setGone(R.id.img_btn,false);
        }

        // Both ids are registered for child clicks in every state, though img_btn is visible only
        // for state "0".
        helper.addOnClickListener(R.id.img_phone);
        helper.addOnClickListener(R.id.img_btn);

    }
}
