/*
 * Lists bond amounts from getVipMoney and opens BondPayActivity either to pay a tapped amount or
 * to withdraw the one already paid. Three lists are filled together so a row position maps to its
 * type, amount and display text, and paidAmount keeps the amount of the row marked paid. Any
 * RESULT_OK coming back from BondPayActivity reloads the list, so the paid marker and the withdraw
 * amount follow the server's latest answer.
 */
package com.tormetor.pbtc.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lzy.okgo.OkGo;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.base.BaseActivity;
import com.tormetor.pbtc.utils.CommonTools;
import com.tormetor.pbtc.utils.ErrorBean;
import com.tormetor.pbtc.utils.MyPreferenceManager;
import com.tormetor.pbtc.utils.MyStringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保证金：getVipMoney 的金额列表（点一行缴纳），提现已缴纳的保证金（"paid" 为 "1" 的一项）
 */
public class BondActivity extends BaseActivity {
    /**
     * types, amounts and rows are cleared and filled in the same loop, so index i in each refers
     * to the same server item.
     */
    private final List<String> types = new ArrayList<>(), amounts = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Starts empty, which blocks withdraw until a loaded row is marked paid.
     */
    private String paidAmount = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bond;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        init("保证金", true);
        ListView listView = findViewById(R.id.list_bond);
        // The adapter keeps a reference to rows, so getVipMoney refills that same list and calls
        // notifyDataSetChanged instead of creating a new adapter.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BondActivity.this, BondPayActivity.class);
                // Extra t is "1" for paying a row and "2" for withdrawing, and the request codes
                // use the same numbers.
                intent.putExtra("t", "1");
                intent.putExtra("type", types.get(position));
                intent.putExtra("amount", amounts.get(position));
                startActivityForResult(intent, 1);
            }
        });
        findViewById(R.id.bt_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // paidAmount is empty when the list has not loaded yet or when no row came back
                // with paid equal to "1".
                if (paidAmount.isEmpty()) {
                    CommonTools.showTips(BondActivity.this, "您还未缴纳保证金");
                    return;
                }
                Intent intent = new Intent(BondActivity.this, BondPayActivity.class);
                intent.putExtra("t", "2");
                intent.putExtra("amount", paidAmount);
                startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    public void doWork() {
        getVipMoney();
    }

    @Override
    public void doOnResume() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from either request reloads the list; a cancelled pay or withdraw leaves it
        // unchanged.
        if (resultCode == RESULT_OK) {
            getVipMoney();
        }
    }

    public void getVipMoney() {
        OkGo.<String>post(Config.getVipMoney)
                .tag("getVipMoney")
                .params("token", MyPreferenceManager.getString("token", ""))
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String s) {
                        try {
                            JSONArray data = new JSONObject(s).getJSONArray("data");
                            types.clear();
                            amounts.clear();
                            rows.clear();
                            // Reset before the loop, so if the new data has no paid row, withdraw
                            // is blocked again.
                            paidAmount = "";
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject o = data.getJSONObject(i);
                                // optString returns "" when paid is missing, so such a row counts
                                // as unpaid; type and amount use getString, which throws on a
                                // missing key and jumps to the catch before notifyDataSetChanged.
                                boolean paid = "1".equals(o.optString("paid"));
                                types.add(o.getString("type"));
                                amounts.add(o.getString("amount"));
                                // For example, amount "500" with paid "1" shows as 保证金 ￥500（已缴纳）,
                                // and with any other paid value just 保证金 ￥500.
                                rows.add("保证金 ￥" + o.getString("amount") + (paid ? "（已缴纳）" : ""));
                                // If several rows are marked paid, the last one wins: paid rows of
                                // 500 then 1000 leave paidAmount "1000".
                                if (paid) {
                                    paidAmount = o.getString("amount");
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTransformError(ErrorBean error) {

                    }
                });
    }
}
