/*
 * Runs sign-up: the user picks a role, enters a phone, a password twice and an SMS code, and must
 * tick the agreement box. Tapping the code link posts the phone to faCode, and only a successful
 * reply starts a 60-second countdown that keeps the link disabled. Tapping the button runs the
 * checks in a fixed order and then posts role, phone, both passwords and the code. On success the
 * screen closes and returns to whatever opened it. checked holds the role code set by the radio
 * listener and read when the request is built.
 */
package com.tormetor.pbtc.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.base.BaseActivity;
import com.tormetor.pbtc.ui.activity.home.BaseWebViewActivity;
import com.tormetor.pbtc.utils.CommonTools;
import com.tormetor.pbtc.utils.ErrorBean;
import com.tormetor.pbtc.utils.MyStringCallback;
import com.tormetor.pbtc.utils.Validation;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.radio_driver)
    RadioButton radioDriver;
    @BindView(R.id.radio_cargo)
    RadioButton radioCargo;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_num)
    EditText editNum;
    @BindView(R.id.txt_num)
    TextView txtNum;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.edit_password2)
    EditText editPassword2;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.txt_xieyi)
    TextView txtXieyi;
    @BindView(R.id.bt_login)
    Button btLogin;


    /**
     * 60 000 ms in total with 1 000 ms ticks, so the link shows a falling count of seconds for one
     * minute; it is created with the activity but starts only once a code has been sent.
     */
    private TimeCount timeFirst = new TimeCount(60 * 1000, 1000);

    /**
     * Empty until a role is picked: "D" for the driver button, "U" for the cargo button.
     */
    String checked = "";//判断用户身份
    @Override
    protected int getLayoutID() {
        return R.layout.activity_register;
    }
    @Override
    public void initViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        init("注册",true);
        btLogin.setOnClickListener(this);
        txtNum.setOnClickListener(this);
        txtXieyi.setOnClickListener(this);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.radio_driver:
                        checked = "D";
                        break;
                    case R.id.radio_cargo:
                        checked = "U";
                        break;
                }
            }
        });
    }

    @Override
    public void doWork() {

    }

    @Override
    public void doOnResume() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching txtNum after the screen is gone.
        timeFirst.cancel();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // Checks run phone, password length, match, code, role, agreement; the first
                // failure shows its tip and stops.
                if (!Validation.isMobile(editPhone.getText().toString().trim())) {
                    CommonTools.showTips(RegisterActivity.this, "请输入正确的手机号");
                    return;
                }
                if (editPassword.length() < 6) {
                    CommonTools.showTips(RegisterActivity.this, "请输入正确的密码");
                    return;
                }
                // Both fields are trimmed before comparing, so spaces at either end do not count
                // as a mismatch.
                if(!editPassword.getText().toString().trim().equals(editPassword2.getText().toString().trim())){
                    CommonTools.showTips(RegisterActivity.this, "两次输入密码不一致");
                    return;
                }
                if (Validation.StrisNull(editNum.getText().toString().trim())) {
                    CommonTools.showTips(RegisterActivity.this, "请输入验证码");
                    return;
                }
                if (checked.equals("")) {
                    CommonTools.showTips(RegisterActivity.this, "请选择身份");
                    return;
                }
                if (!checkbox.isChecked()) {
                    CommonTools.showTips(RegisterActivity.this, "请同意注册与隐私协议");
                    return;
                }else {
                    // Both password copies are sent, not just one.
                    register(editPhone.getText().toString().trim(),editPassword.getText().toString().trim(),editPassword2.getText().toString().trim(),editNum.getText().toString().trim());
                    showProgressBar("请稍等");
                }
                break;
            case R.id.txt_num:
                if (Validation.isMobile(editPhone.getText().toString().trim())) {
                    // The progress bar is shown before the request so it covers the wait; both
                    // callbacks hide it.
                    showProgressBar("请稍等");
                    faCode(editPhone.getText().toString().trim());
                } else {
                    CommonTools.showTips(RegisterActivity.this, "请输入正确的手机号");
                    return;
                }
                break;
            case R.id.txt_xieyi:
                BaseWebViewActivity.StartWebView(RegisterActivity.this,"注册协议", Config.ky_zcxy);
                break;
        }
    }

    /*
   * 验证码获取倒计时
   * */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long l) {
            // Disabled on every tick so the link cannot be tapped during the count.
            txtNum.setClickable(false);
            // Integer division gives whole seconds, e.g. 59 400 ms remaining shows "59s".
            txtNum.setText(l / 1000 + "s");
        }

        @Override
        public void onFinish() {
            txtNum.setText("获取验证码");
            // Re-enabled once the minute is up so a new code can be requested.
            txtNum.setClickable(true);
        }
    }

    /*
   * 发送验证码
   * */
    public void faCode(String phone) {
        OkGo.<String>post(Config.faCode)
                .tag("faCode")
                .params("mobile", phone)
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String response) {
                        CommonTools.showTips(getApplication(), "发送成功，请注意查收");
                        // Starting here, not on tap, means a failed send leaves the link usable at
                        // once.
                        timeFirst.start();
                        hideProgressBar();
                    }

                    @Override
                    public void onTransformError(ErrorBean errorBean) {
                        // On error no countdown starts, so the link stays tappable.
                        hideProgressBar();
                    }
                });
    }

    //注册
    public void register(String phone,String password1,String password2,String code){
        OkGo.<String>post(Config.register)
                .tag("register")
                .params("type",checked)
                .params("mobile",phone)
                .params("password1",password1)
                .params("password2",password2)
                .params("code",code)
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String response) {
                        CommonTools.showTips(getApplication(),"注册成功");
                        hideProgressBar();
                        // Closing returns to the previous screen without logging in.
                        finish();
                    }
                    @Override
                    public void onTransformError(ErrorBean errorBean) {
                        hideProgressBar();

                    }
                });
    }
}
