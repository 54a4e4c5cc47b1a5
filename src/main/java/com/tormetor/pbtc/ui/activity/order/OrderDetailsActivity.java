/*
 * Shows one order whose id comes from the "id" intent extra, and lets the user call the listed
 * contacts, cancel the order, or pay the balance and complete it. initViews binds the views and
 * calls getOrderDetails. Its callback fills the text views and chooses which sections and buttons
 * to show from the order state and the stored "type" preference. Payment runs in a chain: payRest
 * fetches an order string from the server, payV2 passes it to Alipay's PayTask on a worker thread,
 * mHandler gets the result back on the main thread, and payRestSuccess confirms the order.
 * Cancelling and confirming both post MyEvent(7, "") to EventBus and then finish the activity.
 */
package com.tormetor.pbtc.ui.activity.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.base.BaseActivity;
import com.tormetor.pbtc.bean.ReceiptOrderDetails;
import com.tormetor.pbtc.entity.MyEvent;
import com.tormetor.pbtc.utils.CommonTools;
import com.tormetor.pbtc.utils.ErrorBean;
import com.tormetor.pbtc.utils.MyPreferenceManager;
import com.tormetor.pbtc.utils.MyStringCallback;
import com.tormetor.pbtc.utils.PayResult;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.txt_time1)
    TextView txtTime1;
    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.txt_start)
    TextView txtStart;
    @BindView(R.id.txt_end)
    TextView txtEnd;
    @BindView(R.id.txt_diatance)
    TextView txtDiatance;
    @BindView(R.id.txt_time2)
    TextView txtTime2;
    @BindView(R.id.txt_car)
    TextView txtCar;
    @BindView(R.id.txt_carmoney)
    TextView txtCarmoney;
    @BindView(R.id.txt_remarks)
    TextView txtRemarks;
    @BindView(R.id.txt_name1)
    TextView txtName1;
    @BindView(R.id.txt_phone1)
    TextView txtPhone1;
    @BindView(R.id.img_call1)
    ImageView imgCall1;
    @BindView(R.id.linear01)
    LinearLayout linear01;
    @BindView(R.id.txt_name2)
    TextView txtName2;
    @BindView(R.id.txt_phone2)
    TextView txtPhone2;
    @BindView(R.id.img_call2)
    ImageView imgCall2;
    @BindView(R.id.linear02)
    LinearLayout linear02;
    /**
     * Header of the third contact section. getOrderDetails sets it to driver info or orderer info,
     * depending on the stored user type.
     */
    @BindView(R.id.txt_xinxi)
    TextView txtXinxi;
    @BindView(R.id.txt_name3)
    TextView txtName3;
    @BindView(R.id.txt_phone3)
    TextView txtPhone3;
    @BindView(R.id.img_call3)
    ImageView imgCall3;
    @BindView(R.id.linear03)
    LinearLayout linear03;
    @BindView(R.id.txt_zong)
    TextView txtZong;
    /**
     * Cancel button. getOrderDetails makes it visible only when oState is "0".
     */
    @BindView(R.id.btn1)
    Button btn1;
    /**
     * Pay-balance button. It is made visible only when oState is "1" and the stored type is "U".
     */
    @BindView(R.id.btn2)
    Button btn2;
    /**
     * Order id read once in initViews. It is sent by getOrderDetails, by cancleOrder and payRest
     * through the dialogs, and by mHandler when it confirms a payment, so every request in this
     * screen refers to the same order.
     */
    private String id;

    /**
     * Skips any explanation and continues the request at once with executor.execute(), so the
     * system permission prompt appears directly.
     */
    private Rationale mRationale = new Rationale() {
        @Override
        public void showRationale(Context context, Object data, final RequestExecutor executor) {
            executor.execute();
        }
    };

    @Override
    public void doWork() {

    }

    @Override
    public void doOnResume() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Binding has to come first, because every @BindView field is null until it runs and the
        // listener setup below would fail.
        ButterKnife.bind(this);
        init("订单详情",true);
        id = getIntent().getStringExtra("id");
        // The request runs asynchronously. Its callback fills the views later, so the listeners
        // set below are already attached by the time data arrives.
        getOrderDetails(id);
        txtPhone1.setOnClickListener(this);
        imgCall1.setOnClickListener(this);
        txtPhone2.setOnClickListener(this);
        imgCall2.setOnClickListener(this);
        txtPhone3.setOnClickListener(this);
        imgCall3.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
    }

    /**
     * A call icon and its phone text share one case, so tapping either one dials the number
     * currently shown in that row. The two buttons only open a confirmation dialog. The network
     * call starts from the positive button, and the negative button has a null listener, so it
     * just dismisses the dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_call1:
            case R.id.txt_phone1:
                andPermissiom(txtPhone1.getText().toString());
                break;
            case R.id.img_call2:
            case R.id.txt_phone2:
                andPermissiom(txtPhone2.getText().toString());
                break;
            case R.id.img_call3:
            case R.id.txt_phone3:
                andPermissiom(txtPhone3.getText().toString());
                break;
            case R.id.btn1:
                AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailsActivity.this);
                builder.setTitle("温馨提示") ;
                builder.setMessage("确定取消订单？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        cancleOrder(id);
                    }
                });
                builder.setNegativeButton("不确定", null);
                builder.show();
                break;
            case R.id.btn2:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(OrderDetailsActivity.this);
                builder1.setTitle("温馨提示") ;
                builder1.setMessage("确定完成订单并支付尾款？");
                builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        payRest(id);
                    }
                });
                builder1.setNegativeButton("不确定", null);
                builder1.show();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for the whole group of runtime permissions at once. callPhone runs only in onGranted.
     * On denial a log line is the only effect.
     */
    private void andPermissiom(final String phone) {
        AndPermission.with(this)
                .permission(
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(Object permissions) {
                        CommonTools.callPhone(phone, OrderDetailsActivity.this);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(Object permissions) {
                        Log.i("NW", "获取权限失败");
                    }
                })
                .start();
    }

    /**
     * Posts the order id and parses the "data" object of the reply into ReceiptOrderDetails with
     * Gson. If the reply is not valid JSON or has no "data" object, the JSONException is printed
     * and no view is filled.
     */
    public void getOrderDetails(String id) {
        PostRequest<String> stringPostRequest = OkGo.<String>post(Config.getOrderDetails)
                .tag("getOrderDetails")
                .params("id", id);
        stringPostRequest.execute(new MyStringCallback() {
            @Override
            public void onTransformSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject jsonData = object.getJSONObject("data");
                    Gson gson = new Gson();
                    ReceiptOrderDetails details = gson.fromJson(String.valueOf(jsonData), new TypeToken<ReceiptOrderDetails>() {
                    }.getType());
                    // The oState branch picks the time label, the status text and the third
                    // contact. "0" shows the creation date and the cancel button. "1" and "2" show
                    // the acceptance time from spare17. Any other state fills only the common
                    // fields below.
                    if (details.getOState().equals("0")) {
                        txtTime1.setText("创建时间：" + details.getCreateDate());
                        txtStatus.setText("未接单");
                        btn1.setVisibility(View.VISIBLE);
                    } else if (details.getOState().equals("1")) {
                        txtTime1.setText("接单时间：" + details.getSpare17());
                        txtStatus.setText("进行中");
                        // For example, with state "1" and type "U", the header reads driver info,
                        // the name comes from spare16, the phone from driverMobile, and btn2 is
                        // shown. Any other type sees the orderer instead: spare9 and kuMobile, and
                        // no button.
                        if (MyPreferenceManager.getString("type", "").equals("U")) {
                            linear03.setVisibility(View.VISIBLE);
                            txtXinxi.setText("司机信息");
                            txtName3.setText(details.getSpare16());
                            txtPhone3.setText(details.getDriverMobile());
                            btn2.setVisibility(View.VISIBLE);
                        } else {
                            linear03.setVisibility(View.VISIBLE);
                            txtXinxi.setText("下单人信息");
                            txtName3.setText(details.getSpare9());
                            txtPhone3.setText(details.getKuMobile());
                        }
                    } else if (details.getOState().equals("2")) {
                        txtTime1.setText("接单时间 ："+details.getSpare17());
                        txtStatus.setText("已完成");
                        if (MyPreferenceManager.getString("type", "").equals("U")) {
                            linear03.setVisibility(View.VISIBLE);
                            txtXinxi.setText("司机信息");
                            txtName3.setText(details.getSpare16());
                            txtPhone3.setText(details.getDriverMobile());
                        } else {
                            linear03.setVisibility(View.VISIBLE);
                            txtXinxi.setText("下单人信息");
                            txtName3.setText(details.getSpare9());
                            txtPhone3.setText(details.getKuMobile());
                        }
                    }
                    // Common fields are set whatever the state. Suffixes are appended as plain
                    // text, so spare15 "12.5" shows "12.5km" and carValue "30" shows "30万元".
                    txtStart.setText(details.getStartLocal());
                    txtEnd.setText(details.getEndLocal());
                    txtDiatance.setText(details.getSpare15() + "km");
                    txtTime2.setText(details.getLoadDate());
                    txtCar.setText(details.getCarType());
                    txtCarmoney.setText(details.getCarValue() + "万元");
                    txtRemarks.setText(details.getSpare1());
                    txtZong.setText(details.getSpare3());
                    // The first two contact rows are shown for every state. They are filled from
                    // the JCar and FCar name and phone getters.
                    linear01.setVisibility(View.VISIBLE);
                    txtName1.setText(details.getJCarname());
                    txtPhone1.setText(details.getJCarphone());
                    linear02.setVisibility(View.VISIBLE);
                    txtName2.setText(details.getFCarname());
                    txtPhone2.setText(details.getFCarphone());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTransformError(ErrorBean errorBean) {

            }
        });
    }

    /**
     * Sends the saved token and the order id. Any reply that reaches onTransformSuccess counts as
     * a cancel, because the body is not read. The event tells EventBus subscribers to react before
     * this screen closes.
     */
    public void cancleOrder(String oid) {
        PostRequest<String> stringPostRequest = OkGo.<String>post(Config.cancleOrder)
                .tag("cancleOrder")
                .params("token", MyPreferenceManager.getString("token", ""))
                .params("id", oid);
        stringPostRequest.execute(new MyStringCallback() {
            @Override
            public void onTransformSuccess(String result) {
                CommonTools.showTips(OrderDetailsActivity.this, "取消订单");
                EventBus.getDefault().post(new MyEvent(7, ""));
                finish();
            }

            @Override
            public void onTransformError(ErrorBean errorBean) {

            }
        });
    }

    /**
     * First step of paying the balance. The reply's "data" string is the order info handed to
     * payV2. The order is not completed here; that waits for a "9000" status in mHandler.
     */
    public void payRest(String oid) {
        PostRequest<String> stringPostRequest = OkGo.<String>post(Config.payRest)
                .tag("payRest")
                .params("token", MyPreferenceManager.getString("token", ""))
                .params("id", oid);
        stringPostRequest.execute(new MyStringCallback() {
            @Override
            public void onTransformSuccess(String result) {
                try {
                    JSONObject object=new JSONObject(result);
                    String data = object.getString("data");
                    payV2(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTransformError(ErrorBean errorBean) {

            }
        });
    }

    /**
     * Tells the server the balance was paid. Success mirrors cancleOrder: a tip, event 7, then
     * finish. On error the retry dialog calls this method again with the same oid, and each tap
     * sends a new request without going back through payRest.
     */
    public void payRestSuccess(String oid) {
        PostRequest<String> stringPostRequest = OkGo.<String>post(Config.payRestSuccess)
                .tag("payRestSuccess")
                .params("token", MyPreferenceManager.getString("token", ""))
                .params("id", oid);
        stringPostRequest.execute(new MyStringCallback() {
            @Override
            public void onTransformSuccess(String result) {
                CommonTools.showTips(OrderDetailsActivity.this, "完成订单");
                EventBus.getDefault().post(new MyEvent(7, ""));
                finish();
            }

            @Override
            public void onTransformError(ErrorBean errorBean) {
                // The rest is paid already: confirm again rather than pay twice.
                AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailsActivity.this);
                builder.setTitle("温馨提示");
                builder.setMessage("尾款已支付，订单未能完成，是否重试？");
                builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        payRestSuccess(oid);
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
            }
        });
    }

    /**
     * PayTask.payV2 blocks until the payment flow ends, so it runs on a new thread. The result map
     * cannot touch views from that thread, so it is wrapped in a Message tagged SDK_PAY_FLAG and
     * posted to mHandler.
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailsActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Message code that marks Alipay results. It is the only code mHandler acts on.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created during field initialization on the main thread, so handleMessage runs there and may
     * start requests and change the UI.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Uses the activity field id, not the order string given to payV2. Every
                        // status other than "9000" is ignored without feedback.
                        payRestSuccess(id);
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };
}
