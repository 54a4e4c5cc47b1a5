/*
 * Shows a driver's verification profile and opens an editor screen for whichever row is tapped.
 * initViews binds the views, registers with EventBus and sends every row click to onClick. onClick
 * starts UpdateImgActivity for photo rows and UpdateActivity for text rows, passing a Bundle that
 * describes the field. doWork calls getDriver, which posts the stored token, parses the response
 * into a Driver, stores it in MyUserInfo and fills every row; a MyEvent of type 4 runs the same
 * fetch again. The toolbar's right-hand text posts submitAuth with that token, and onDestroy
 * undoes the EventBus registration made in initViews.
 */
package com.tormetor.pbtc.ui.activity.personal;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.base.BaseActivity;
import com.tormetor.pbtc.bean.Driver;
import com.tormetor.pbtc.entity.MyEvent;
import com.tormetor.pbtc.entity.MyUserInfo;
import com.tormetor.pbtc.utils.CommonTools;
import com.tormetor.pbtc.utils.ErrorBean;
import com.tormetor.pbtc.utils.GlideUtils;
import com.tormetor.pbtc.utils.JumperUtils;
import com.tormetor.pbtc.utils.MyPreferenceManager;
import com.tormetor.pbtc.utils.MyStringCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

public class RealnameActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.linear01)
    LinearLayout linear01;
    @BindView(R.id.img_iccardg)
    ImageView imgIccardg;
    @BindView(R.id.img_iccardr)
    ImageView imgIccardr;
    @BindView(R.id.linear02)
    LinearLayout linear02;
    @BindView(R.id.linear03)
    LinearLayout linear03;
    @BindView(R.id.img_driver)
    ImageView imgDriver;
    @BindView(R.id.img_driving)
    ImageView imgDriving;
    @BindView(R.id.linear04)
    LinearLayout linear04;
    @BindView(R.id.txt_carBand)
    TextView txtCarBand;
    @BindView(R.id.linear040)
    LinearLayout linear040;
    @BindView(R.id.txt_type)
    TextView txtType;
    @BindView(R.id.linear041)
    LinearLayout linear041;
    @BindView(R.id.txt_carLoad)
    TextView txtCarLoad;
    @BindView(R.id.linear042)
    LinearLayout linear042;
    @BindView(R.id.txt_carPlatw)
    TextView txtCarPlatw;
    @BindView(R.id.linear043)
    LinearLayout linear043;
    @BindView(R.id.txt_carPlatl)
    TextView txtCarPlatl;
    @BindView(R.id.linear05)
    LinearLayout linear05;
    @BindView(R.id.txt_carnum)
    TextView txtCarnum;
    @BindView(R.id.linear06)
    LinearLayout linear06;
    @BindView(R.id.img_carphoto)
    ImageView imgCarphoto;
    @BindView(R.id.linear07)
    LinearLayout linear07;
    @BindView(R.id.img_insurance)
    ImageView imgInsurance;
    @BindView(R.id.linear08)
    LinearLayout linear08;
    @BindView(R.id.img_liability)
    ImageView imgLiability;
    @BindView(R.id.linear09)
    LinearLayout linear09;
    @BindView(R.id.txt_liability)
    TextView txtLiability;
    @BindView(R.id.linear10)
    LinearLayout linear10;
    @BindView(R.id.txt_company)
    TextView txtCompany;
    @BindView(R.id.linear11)
    LinearLayout linear11;
    @BindView(R.id.txt_zfbnum)
    TextView txtZfbnum;
    @BindView(R.id.linear12)
    LinearLayout linear12;
    @BindView(R.id.txt_zfbname)
    TextView txtZfbname;
    @BindView(R.id.linear13)
    LinearLayout linear13;
    @BindView(R.id.txt_bank)
    TextView txtBank;
    @BindView(R.id.linear14)
    LinearLayout linear14;
    @BindView(R.id.txt_banknum)
    TextView txtBanknum;
    @BindView(R.id.linear15)
    LinearLayout linear15;
    @BindView(R.id.txt_bankname)
    TextView txtBankname;
    @BindView(R.id.linear_carBuy)
    LinearLayout linearCarBuy;
    @BindView(R.id.txt_carBuy)
    TextView txtCarBuy;
    @BindView(R.id.linear_city)
    LinearLayout linearCity;
    @BindView(R.id.txt_city)
    TextView txtCity;
    @BindView(R.id.linear_wechat)
    LinearLayout linearWechat;
    @BindView(R.id.txt_wechat)
    TextView txtWechat;
    /**
     * Holds the extras for the editor screen being opened. Each click builds a fresh Bundle before
     * filling it, so extras from an earlier row never carry over into the next one.
     */
    Bundle bundle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_realname;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Binding has to come first: the listener calls below use these fields and would fail on
        // null views if this line ran later.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy. EventBus throws if the same object registers twice,
        // so this must run once per instance.
        EventBus.getDefault().register(this);

        init("实名信息", true);
        // The right-hand toolbar text acts as the submit control; its click reaches submitAuth
        // through onClick.
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText("提交审核");
        txtRight.setOnClickListener(this);
        // Every row container shares this activity as its listener, and onClick tells them apart
        // by view id. A row left out of this list does nothing when tapped.
        linear01.setOnClickListener(this);
        linear02.setOnClickListener(this);
        linear03.setOnClickListener(this);
        linear04.setOnClickListener(this);
        linear040.setOnClickListener(this);
        linear041.setOnClickListener(this);
        linear042.setOnClickListener(this);
        linear043.setOnClickListener(this);
        linear05.setOnClickListener(this);
        linear06.setOnClickListener(this);
        linear07.setOnClickListener(this);
        linear08.setOnClickListener(this);
        linear09.setOnClickListener(this);
        linear10.setOnClickListener(this);
        linear11.setOnClickListener(this);
        linear12.setOnClickListener(this);
        linear13.setOnClickListener(this);
        linear14.setOnClickListener(this);
        linear15.setOnClickListener(this);
        linearCarBuy.setOnClickListener(this);
        linearCity.setOnClickListener(this);
        linearWechat.setOnClickListener(this);
    }

    /**
     * Loads the profile through getDriver; a type-4 MyEvent fetches it again later.
     */
    @Override
    public void doWork() {
        getDriver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews, so no later event can call getDriver and write
        // to the views of a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing here; a refetch is triggered instead by a type-4 MyEvent, handled below.
     */
    @Override
    public void doOnResume() {

    }

    /**
     * Delivered on the main thread whatever thread posted the event. Any type other than 4 is
     * ignored; type 4 fetches the whole profile again and redraws every row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyEvent event) {
        if (event.getType() == 4) {
            getDriver();
        }
    }

    /**
     * Each tap stores a new Bundle in the bundle field before starting the editor, so the started
     * screen gets only that row's extras. An id with no case falls through the switch and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        // Image rows open UpdateImgActivity with "type" (1 to 6, one per document), "iden",
        // "text1" and "text2". Text rows open UpdateActivity with "hint", "type" and "key", plus
        // "lenth" on some rows. Among the text rows, load, widths, liability amount and bank
        // number take numbers; the others take text.
        switch (v.getId()) {
            // Submission posts only the token; none of the values shown on this screen are sent
            // with it.
            case R.id.txt_right:
                submitAuth();
                break;
            // The three document rows here use types 1, 2 and 3, each with its own one-letter
            // "iden" and two display lines for the upload screen.
            case R.id.linear01:
                bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("iden", "S");
                bundle.putString("text1", "身份证");
                bundle.putString("text2", "正反两面都要清晰哦");
                JumperUtils.JumpTo(this, UpdateImgActivity.class, bundle);
                break;
            case R.id.linear02:
                bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("iden", "J");
                bundle.putString("text1", "驾驶证");
                bundle.putString("text2", "平铺证件，拍入整个驾驶证");
                JumperUtils.JumpTo(this, UpdateImgActivity.class, bundle);
                break;
            case R.id.linear03:
                bundle = new Bundle();
                bundle.putInt("type", 3);
                bundle.putString("iden", "X");
                bundle.putString("text1", "行驶证");
                bundle.putString("text2", "平铺证件，拍入整个行驶证");
                JumperUtils.JumpTo(this, UpdateImgActivity.class, bundle);
                break;
            case R.id.linear04:
                bundle = new Bundle();
                bundle.putString("hint", "车辆品牌");
                bundle.putInt("type", InputType.TYPE_CLASS_TEXT);
                bundle.putString("key", "carBand");
                JumperUtils.JumpTo(this, UpdateActivity.class, bundle);
                break;
            case R.id.linear040:
                bundle = new Bundle();
                bundle.putString("hint", "车型");
                bundle.putInt("type", InputType.TYPE_CLASS_TEXT);
                bundle.putString("key", "carType");
                JumperUtils.JumpTo(this, UpdateActivity.class, bundle);
                break;
            case R.id.linear041:
                bundle = new Bundle();
                bundle.putString("hint", "载重(T)");
                bundle.putInt("type", InputType.TYPE_CLASS_NUMBER);
                bundle.putString("key", "carLoad");
                JumperUtils.JumpTo(this, UpdateActivity.class, bundle);
                break;
            case R.id.linear042:
                bundle = new Bundle();
                bundle.putString("hint", "板宽(米)");
                bundle.putInt("type", InputType.TYPE_CLASS_NUMBER);
                bundle.putString("key", "carPlatw");
                JumperUtils.JumpTo(this, UpdateActivity.class, bundle);
                break;
            case R.id.linear043:
                bundle = new Bundle();
                bundle.putString("hint", "主板长(米)");
                bundle.putInt("type", InputType.TYPE_CLASS_NUMBER);
                bundle.putString("key", "carPlatl");
                JumperUtils.JumpTo(this, UpdateActivity.class, bundle);
                break;
            case R.id.linear05:
                bundle = new Bundle();
                bundle.putString("hint", "车牌号");
                bundle.putInt("type", InputType.TYPE_CLASS_TEXT);
                // The plate row sends the key carCard, which matches Driver.getCarCard; getDriver
                // shows that value in txtCarnum.
                bundle.putString("key", "carCard");
                JumperUtils.JumpTo(this, UpdateActivity.class, bundle);
                break;
            case R.id.linear06:
                bundle = new Bundle();
                // Photo types continue from 3: vehicle photo, compulsory insurance and liability
                // insurance use 4, 5 and 6.
                bundle.putInt("type", 4);
                bundle.putString("iden", "L");
                bundle.putString("text1", "车辆照片");
                bundle.putString("text2", "拍入整个车辆");
                JumperUtils.JumpTo(this, UpdateImgActivity.class, bundle);
                break;
            case R.id.linear07:
                bundle = new Bundle();
                bundle.putInt("type", 5);
                bundle.putString("iden", "Q");
                bundle.putString("text1", "交强险");
                bundle.putString("text2", "平铺拍入整个保险单");
                JumperUtils.JumpTo(this, UpdateImgActivity.class, bundle);
                break;
            case R.id.linear08:
                bundle = new Bundle();
                bundle.putInt("type", 6);
                bundle.putString("iden", "C");
                bundle.putString("text1", "承运人责任险照片");
                bundle.putString("text2", "平铺拍入整个保险单");
                JumperUtils.JumpTo(this, UpdateImgActivity.class, bundle);
                break;
            case R.id.linear09:
                bundle = new Bundle();
                bundle.putString("hint", "承运人责任险(万元)");
                bundle.putInt("type", InputType.TYPE_CLASS_NUMBER);
                // The key carNsurance matches Driver.getCarNsurance, which getDriver shows in
                // txtLiability with the unit appended.
                bundle.putString("key", "carNsurance");
                JumperUtils.JumpTo(this, UpdateActivity.class, bundle);
                break;
            case R.id.linear10:
                bundle = new Bundle();
                bundle.putString("hint", "公司名称");
                bundle.putInt("type", InputType.TYPE_CLASS_TEXT);
                // Only four rows pass "lenth": company name 39, Alipay account 20, bank number 19
                // and WeChat 20. The other rows send no such extra.
                bundle.putInt("lenth", 39);
                bundle.putString("key", "coname");
                JumperUtils.JumpTo(this, UpdateActivity.class, bundle);
                break;
            case R.id.linear11:
                bundle = new Bundle();
                bundle.putString("hint", "支付宝账号");
                bundle.putInt("type", InputType.TYPE_CLASS_TEXT);
                bundle.putInt("lenth", 20);
                bundle.putString("key", "alipayNum");
                JumperUtils.JumpTo(this, UpdateActivity.class, bundle);
                break;
            case R.id.linear12:
                bundle = new Bundle();
                bundle.putString("hint", "支付宝姓名");
                bundle.putInt("type", InputType.TYPE_CLASS_TEXT);
                bundle.putString("key", "alipayName");
                JumperUtils.JumpTo(this, UpdateActivity.class, bundle);
                break;
            case R.id.linear13:
                bundle = new Bundle();
                bundle.putString("hint", "开户银行");
                bundle.putInt("type", InputType.TYPE_CLASS_TEXT);
                bundle.putString("key", "openBank");
                JumperUtils.JumpTo(this, UpdateActivity.class, bundle);
                break;
            case R.id.linear14:
                bundle = new Bundle();
                bundle.putString("hint", "银行卡号");
                bundle.putInt("type", InputType.TYPE_CLASS_NUMBER);
                bundle.putInt("lenth", 19);
                bundle.putString("key", "bankNum");
                JumperUtils.JumpTo(this, UpdateActivity.class, bundle);
                break;
            case R.id.linear15:
                bundle = new Bundle();
                bundle.putString("hint", "户名");
                bundle.putInt("type", InputType.TYPE_CLASS_TEXT);
                bundle.putString("key", "openName");
                JumperUtils.JumpTo(this, UpdateActivity.class, bundle);
                break;
            case R.id.linear_carBuy:
                bundle = new Bundle();
                bundle.putString("hint", "购买年份");
                // The purchase year row asks for text input, while the load, width, length,
                // liability and bank number rows ask for numeric input.
                bundle.putInt("type", InputType.TYPE_CLASS_TEXT);
                bundle.putString("key", "carBuy");
                JumperUtils.JumpTo(this, UpdateActivity.class, bundle);
                break;
            case R.id.linear_city:
                bundle = new Bundle();
                bundle.putString("hint", "城市");
                bundle.putInt("type", InputType.TYPE_CLASS_TEXT);
                bundle.putString("key", "city");
                JumperUtils.JumpTo(this, UpdateActivity.class, bundle);
                break;
            case R.id.linear_wechat:
                bundle = new Bundle();
                bundle.putString("hint", "微信号");
                bundle.putInt("type", InputType.TYPE_CLASS_TEXT);
                bundle.putInt("lenth", 20);
                bundle.putString("key", "wchatno");
                JumperUtils.JumpTo(this, UpdateActivity.class, bundle);
                break;
        }
    }

    /**
     * Posts the token from MyPreferenceManager, or an empty string if none is stored, to
     * checkInformationD. On success it rebuilds every row from the response's data object. The tag
     * names the request within OkGo, so it can be cancelled by that name.
     */
    public void getDriver() {
        OkGo.<String>post(Config.checkInformationD)
                .tag("checkInformationD")
                .params("token", MyPreferenceManager.getString("token", ""))
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String json) {
                        try {
                            // Throws JSONException if the body is not JSON or has no data object.
                            // Nothing below then runs: MyUserInfo keeps its previous driver and
                            // the rows keep their old content.
                            JSONObject jsonData = new JSONObject(json).getJSONObject("data");
                            Gson gson = new Gson();
                            // The TypeToken gives Gson its target type; since Driver is not
                            // generic, this resolves to the same type as Driver.class.
                            Type type = new TypeToken<Driver>() {
                            }.getType();
                            Driver driver = gson.fromJson(jsonData.toString(), type);
                            // Stored before any view is filled, so MyUserInfo holds the new driver
                            // even if a later line in this block fails.
                            MyUserInfo.setDriver(driver);
                            // Each photo URL is Config.IMG_URL followed by the path from the
                            // Driver. The front of the identity card goes to imgIccardr and the
                            // back to imgIccardg, each with its own drawable passed to GlideUtils.
                            GlideUtils.loadImgNone(RealnameActivity.this, R.drawable.ic_idcardr, Config.IMG_URL + driver.getIdcardFront(), imgIccardr);
                            GlideUtils.loadImgNone(RealnameActivity.this, R.drawable.ic_idcardg, Config.IMG_URL + driver.getIdcardBack(), imgIccardg);
                            GlideUtils.loadImgNone(RealnameActivity.this, R.drawable.ic_driver, Config.IMG_URL + driver.getCarLicensej(), imgDriver);
                            GlideUtils.loadImgNone(RealnameActivity.this, R.drawable.ic_driving, Config.IMG_URL + driver.getCarLicensex(), imgDriving);

                            txtCarnum.setText(driver.getCarCard());
                            txtCarBand.setText(driver.getCarBand());
                            txtType.setText(driver.getCarType());
                            // Units are appended to the raw values: a load of "10" shows as "10T",
                            // and widths and lengths get 米.
                            txtCarLoad.setText(driver.getCarLoad() + "T");
                            txtCarPlatw.setText(driver.getCarPlatw() + "米");
                            txtCarPlatl.setText(driver.getCarPlatl() + "米");
                            txtCarBuy.setText(driver.getCarBuy());
                            // The liability amount gets 万元 appended, so 50 shows as 50万元.
                            txtLiability.setText(driver.getCarNsurance() + "万元");
                            // The three later photos all pass drawable a, unlike the four document
                            // photos above, which each pass their own drawable.
                            GlideUtils.loadImgNone(RealnameActivity.this, R.drawable.a, Config.IMG_URL + driver.getCarPicture(), imgCarphoto);
                            GlideUtils.loadImgNone(RealnameActivity.this, R.drawable.a, Config.IMG_URL + driver.getCarLicensejq(), imgInsurance);
                            GlideUtils.loadImgNone(RealnameActivity.this, R.drawable.a, Config.IMG_URL + driver.getCarNsurancep(), imgLiability);

                            // The company, city, Alipay, WeChat and bank rows are set straight
                            // from the Driver, with no unit or formatting added.
                            txtCompany.setText(driver.getConame());
                            txtCity.setText(driver.getCity());
                            txtZfbnum.setText(driver.getAlipayNum());
                            txtZfbname.setText(driver.getAlipayName());
                            txtWechat.setText(driver.getWchatno());
                            txtBank.setText(driver.getOpenBank());
                            txtBanknum.setText(driver.getBankNum());
                            txtBankname.setText(driver.getOpenName());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after the try block whether or not a JSONException was caught,
                        // so the progress bar is hidden on that failure too.
                        hideProgressBar();
                    }

                    @Override
                    public void onTransformError(ErrorBean error) {
                        // On a request error the rows keep whatever they showed before, and
                        // MyUserInfo is not touched.
                        hideProgressBar();
                    }
                });
    }

    /**
     * Posts only the stored token to submitAuth under its own tag. Success shows a short tip; both
     * outcomes hide the progress bar. The response body is not read.
     */
    public void submitAuth() {
        OkGo.<String>post(Config.submitAuth)
                .tag("submitAuth")
                .params("token", MyPreferenceManager.getString("token", ""))
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String json) {
                        CommonTools.showTips(RealnameActivity.this, "提交成功");
                        hideProgressBar();
                    }

                    @Override
                    public void onTransformError(ErrorBean error) {
                        // No tip is shown on error here; the progress bar is only hidden.
                        hideProgressBar();
                    }
                });
    }
}
