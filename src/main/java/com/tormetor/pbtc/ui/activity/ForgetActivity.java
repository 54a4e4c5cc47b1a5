/*
 * Runs the password-reset screen: the user picks a role, requests a verification code for a phone
 * number, then submits the new password twice along with the code. The role radio buttons set
 * checked to "U" for cargo or "D" for driver, and that value is sent as the type parameter.
 * Tapping txt_num validates the phone and posts it to faCode; on success TimeCount disables that
 * text for 60 seconds. Tapping bt_login validates every field in turn and posts to forgetPwd,
 * closing the screen on success. The BaseActivity loading dialog is shown for each request and
 * hidden in both callbacks.
 */
package com.tormetor.pbtc.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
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
import com.tormetor.pbtc.utils.CommonTools;
import com.tormetor.pbtc.utils.ErrorBean;
import com.tormetor.pbtc.utils.MyStringCallback;
import com.tormetor.pbtc.utils.Validation;

public class ForgetActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.txt_xieyi)
    TextView txtXieyi;
    @BindView(R.id.bt_login)
    Button btLogin;
    /**
     * Stays empty until a role is chosen, and the submit check rejects the empty value.
     */
    String checked = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_forget;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Binding must come before the listener calls below, since it fills these fields.
        ButterKnife.bind(this);
        init("忘记密码", true);
        btLogin.setOnClickListener(this);
        txtNum.setOnClickListener(this);
        txtXieyi.setOnClickListener(this);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Any other ID leaves checked unchanged.
                switch (i) {
                    case R.id.radio_cargo:
                        checked = "U";
                        break;
                    case R.id.radio_driver:
                        checked = "D";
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
        // Stops the countdown so its callbacks no longer update txtNum after the screen is gone.
        timeFirst.cancel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_num:
                // The trimmed phone must pass Validation.isMobile before any request is sent.
                if (Validation.isMobile(editPhone.getText().toString().trim())) {
                    showProgressBar("请稍等");
                    faCode(editPhone.getText().toString().trim());
                } else {
                    CommonTools.showTips(this, "请输入正确的手机号");
                }
                break;
            case R.id.bt_login:
                // The checks run in order, and the first failure shows its tip and stops. For
                // example, a valid phone with a five-character password gets only the password
                // tip.
                if (!Validation.isMobile(editPhone.getText().toString().trim())) {
                    CommonTools.showTips(this, "请输入正确的手机号");
                } else if (editPassword.length() < 6) {
                    CommonTools.showTips(this, "请输入正确的密码");
                } else if (!editPassword.getText().toString().trim().equals(editPassword2.getText().toString().trim())) {
                    CommonTools.showTips(this, "两次输入密码不一致");
                } else if (Validation.StrisNull(editNum.getText().toString().trim())) {
                    CommonTools.showTips(this, "请输入验证码");
                } else if (checked.equals("")) {
                    CommonTools.showTips(this, "请选择身份");
                } else {
                    // Both password fields are sent, and they have already been checked to match
                    // after trimming.
                    forgetPwd(editPhone.getText().toString().trim(), editPassword.getText().toString().trim(), editPassword2.getText().toString().trim(), editNum.getText().toString().trim());
                    showProgressBar("请稍等");
                }
                break;
        }
    }

    public void faCode(String mobile) {
        OkGo.<String>post(Config.faCode)
                .tag("faCode")
                .params("mobile", mobile)
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String data) {
                        CommonTools.showTips(getApplication(), "发送成功，请注意查收");
                        timeFirst.start();
                        hideProgressBar();
                    }

                    @Override
                    public void onTransformError(ErrorBean errorBean) {

                        hideProgressBar();
                    }
                });
    }

    public void forgetPwd(String mobile, String password1, String password2, String code) {
        OkGo.<String>post(Config.forgetPwd)
                .tag("forgetPwd")
                .params("type", checked)
                .params("mobile", mobile)
                .params("password1", password1)
                .params("password2", password2)
                .params("code", code)
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String data) {
                        CommonTools.showTips(getApplication(), "修改成功");
                        // Closes the screen on success; BaseActivity.onDestroy also dismisses the
                        // dialog.
                        finish();
                        hideProgressBar();
                    }

                    @Override
                    public void onTransformError(ErrorBean errorBean) {

                        hideProgressBar();
                    }
                });
    }

    /*计时器*/
    private TimeCount timeFirst = new TimeCount(60000, 1000);

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the label and re-enables taps once the full minute has passed.
            txtNum.setText("获取验证码");
            txtNum.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            txtNum.setClickable(false);
            // Shows the remaining milliseconds divided as integers by 1000, so 42500 ms appears as
            // "42s".
            txtNum.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
