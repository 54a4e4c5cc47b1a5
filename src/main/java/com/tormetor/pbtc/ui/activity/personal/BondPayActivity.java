/*
 * Lets the user pay a deposit, withdraw the deposit, or withdraw the wallet balance, choosing one
 * of two channels with a pair of radio buttons. The intent extra "t" picks the mode in initViews,
 * which also sets the title, labels and the amount shown; the button click then dispatches on both
 * t and the channel held in rb. For a deposit payment, aliPayForDeposit fetches an order string
 * from the server, payV2 runs the Alipay PayTask on a worker thread, and mHandler gets the result
 * back on the main thread and, on success, calls aliPayForDepositSuccess to confirm with the
 * server. The confirm, refund and withdrawal requests each post MyEvent(3, "") on success and
 * finish the activity.
 */
package com.tormetor.pbtc.ui.activity.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.base.BaseActivity;
import com.tormetor.pbtc.entity.MyEvent;
import com.tormetor.pbtc.utils.CommonTools;
import com.tormetor.pbtc.utils.ErrorBean;
import com.tormetor.pbtc.utils.MyPreferenceManager;
import com.tormetor.pbtc.utils.MyStringCallback;
import com.tormetor.pbtc.utils.PayResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BondPayActivity extends BaseActivity {
    @BindView(R.id.txt_money)
    TextView txtMoney;
    @BindView(R.id.txt_wecath)
    TextView txtWecath;
    @BindView(R.id.rb_we)
    RadioButton rbWe;
    @BindView(R.id.txt_ali)
    TextView txtAli;
    @BindView(R.id.rb_ali)
    RadioButton rbAli;
    @BindView(R.id.bt)
    Button bt;
    /**
     * Selected channel, kept in sync by the two checked-change listeners; initViews sets it to 2
     * together with checking rbAli, so a click always sees 1 or 2.
     */
    private int rb;//1微信，2支付宝
    /**
     * type and amount are sent as the "typev" and "amount" params; t is the mode extra and must be
     * present, since t.equals throws NullPointerException when getStringExtra returns null.
     */
    String type = "", amount = "", t = "";

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Sets the deposit title; the balance-withdrawal branch calls init again to replace it.
        init("保证金", true);
        ButterKnife.bind(this);
        t = getIntent().getStringExtra("t");//1押金支付，2押金提现，其他为余额提现
        // Only mode "1" reads the type extra; in the other modes type stays "" and is not sent by
        // their requests.
        if (t.equals("1")) {
            type = getIntent().getStringExtra("type");
            amount = getIntent().getStringExtra("amount");
        } else if (t.equals("2")) {
            amount = getIntent().getStringExtra("amount");
            txtWecath.setText("提现到微信");
            txtAli.setText("提现到支付宝");
            bt.setText("提现");
        } else {
            init("钱包余额", true);
            amount = getIntent().getStringExtra("amount");
            txtWecath.setText("提现到微信");
            txtAli.setText("提现到支付宝");
            bt.setText("提现");
        }

        txtMoney.setText("￥" + amount);
        // Each listener acts only when its button becomes checked and then unchecks the other one;
        // that unchecking fires the other listener with isChecked false, which is ignored, so rb
        // is written once per switch.
        rbWe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbAli.setChecked(false);
                    rb = 1;
                }
            }
        });
        // rb is set directly and rbAli checked before rbAli's listener is attached, so the default
        // does not pass through that listener.
        rb = 2;
        rbAli.setChecked(true);
        rbAli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbWe.setChecked(false);
                    rb = 2;
                }
            }
        });
        // Dispatch is by mode first, then by channel; with rb 2, mode "1" pays, mode "2" requests
        // a deposit refund and any other mode requests a balance withdrawal.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (t.equals("1")) {
                    if (rb == 1) {

                    } else if (rb == 2) {
                        aliPayForDeposit();
                    } else {
                        CommonTools.showTips(BondPayActivity.this, "请选择支付方式");
                    }
                } else if (t.equals("2")) {
                    if (rb == 1) {

                    } else if (rb == 2) {
                        alirefund();
                    } else {
                        CommonTools.showTips(BondPayActivity.this, "请选择提现方式");
                    }
                } else {
                    if (rb == 1) {

                    } else if (rb == 2) {
                        tx();
                    } else {
                        CommonTools.showTips(BondPayActivity.this, "请选择提现方式");
                    }
                }

            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bond_pay;
    }

    @Override
    public void doWork() {

    }

    @Override
    public void doOnResume() {

    }

    /**
     * First step of a deposit payment: posts token, typev and amount, then passes the response's
     * "data" string to payV2 as the Alipay order info.
     */
    public void aliPayForDeposit() {
        OkGo.<String>post(Config.aliPayForDeposit)//
                .tag("aliPayForDeposit")//
                .params("token", MyPreferenceManager.getString("token", ""))//
                .params("typev", type)//
                .params("amount", amount)
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String data = jsonObject.getString("data");
                            payV2(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onTransformError(ErrorBean error) {

                    }
                });
    }

    /**
     * Confirms a finished Alipay payment with the same token, typev and amount; it is called only
     * from mHandler after a "9000" status.
     */
    public void aliPayForDepositSuccess() {
        OkGo.<String>post(Config.aliPayForDepositSuccess)//
                .tag("aliPayForDepositSuccess")//
                .params("token", MyPreferenceManager.getString("token", ""))//
                .params("typev", type)//
                .params("amount", amount)
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String s) {
                        CommonTools.showTips(BondPayActivity.this, "支付成功");
                        EventBus.getDefault().post(new MyEvent(3, ""));
                        // RESULT_OK tells a caller that started this screen for a result that the
                        // action succeeded.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onTransformError(ErrorBean error) {

                    }
                });
    }

    /**
     * Sends only the token, so the server decides what is refunded; success shows a
     * wait-for-review tip, posts the event, sets RESULT_OK and closes.
     */
    public void alirefund() {
        OkGo.<String>post(Config.alirefund)//
                .tag("alirefund")//
                .params("token", MyPreferenceManager.getString("token", ""))//
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String s) {
                        CommonTools.showTips(BondPayActivity.this, "提交成功,请等待审核");
                        EventBus.getDefault().post(new MyEvent(3, ""));
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onTransformError(ErrorBean error) {

                    }
                });
    }

    /**
     * Same flow as alirefund against the withdrawal endpoint, but without setResult, so a caller
     * waiting for a result receives RESULT_CANCELED.
     */
    public void tx() {
        OkGo.<String>post(Config.tx)//
                .tag("tx")//
                .params("token", MyPreferenceManager.getString("token", ""))//
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String s) {
                        CommonTools.showTips(BondPayActivity.this, "提交成功,请等待审核");
                        EventBus.getDefault().post(new MyEvent(3, ""));
                        finish();
                    }

                    @Override
                    public void onTransformError(ErrorBean error) {

                    }
                });
    }


    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs on the main looper and may touch views and start requests.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is typed Object; payV2 stores the PayTask result map there for what
                    // == 1, which makes this cast hold.
                    @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为9000表示支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        aliPayForDepositSuccess();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread; the second
     * argument true asks the SDK to show its loading view.
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(BondPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // what = 1 matches case 1 in mHandler; sendMessage hands the result map back to
                // the main thread.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
