/*
 * Runs the login screen: a role choice, phone and password fields, and an agreement panel shown on
 * first launch or after an upgrade. On start, doWork first decides whether to show that panel. It
 * then goes straight to MainActivity when a token is already stored, or otherwise fills in the
 * last saved phone. Tapping login checks the input, saves the phone and posts type, mobile and
 * password. On success the returned data field is stored as the token together with the role and
 * phone, and MainActivity replaces this screen. The role code in checked is written by the radio
 * listener and read when the request is built.
 */
package com.tormetor.pbtc.ui.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.tormetor.pbtc.MainActivity;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.base.BaseActivity;
import com.tormetor.pbtc.ui.activity.home.BaseWebViewActivity;
import com.tormetor.pbtc.utils.CommonTools;
import com.tormetor.pbtc.utils.ErrorBean;
import com.tormetor.pbtc.utils.JumperUtils;
import com.tormetor.pbtc.utils.MyPreferenceManager;
import com.tormetor.pbtc.utils.MyStringCallback;
import com.tormetor.pbtc.utils.SPUtils;
import com.tormetor.pbtc.utils.Validation;
import com.vondear.rxtool.RxAppTool;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.radio_driver)
    RadioButton radioDriver;
    @BindView(R.id.radio_cargo)
    RadioButton radioCargo;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.txt_forget)
    TextView txtForget;
    @BindView(R.id.txt_register)
    TextView txtRegister;
    @BindView(R.id.rl_xieyi)
    RelativeLayout rlXieyi;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.tv_yinsixieyi)
    TextView tvYinsixieyi;



    /**
     * Empty until a radio button is picked; the listener sets "D" for the driver button and "U"
     * for the cargo button, and login refuses to send while it is still empty.
     */
    String checked = "";//判断用户身份
    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Binding must run before any listener is set, since every view field is null until then.
        ButterKnife.bind(this);
        btLogin.setOnClickListener(this);
        txtForget.setOnClickListener(this);
        txtRegister.setOnClickListener(this);
        tvNo.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        tvXieyi.setOnClickListener(this);
        tvYinsixieyi.setOnClickListener(this);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Any other checked id leaves the previous code in place.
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
        // Runs before the token check, so the version code is recorded even when the screen
        // finishes at once for a logged-in user.
        checkFirstIn();
        // Any non-empty stored token counts as a logged-in session here.
        if(!MyPreferenceManager.getString("token","").equals("")){
            JumperUtils.JumpTo(LoginActivity.this,MainActivity.class);
            finish();
        }else {
            // Restores the phone saved by an earlier login attempt so the user only has to type
            // the password.
            if(!MyPreferenceManager.getString("phone","").equals("")){
                editPhone.setText(MyPreferenceManager.getString("phone",""));
            }
        }
    }

    @Override
    public void doOnResume() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // Checks run in the order phone, password, role; the first failure shows its tip
                // and stops, so a bad phone hides any password problem.
                if(!Validation.isMobile(editPhone.getText().toString().trim())){
                    CommonTools.showTips(LoginActivity.this,"请输入正确的手机号");
                    return;
                }
                // Passwords shorter than six characters are rejected before any request is made.
                if(editPassword.length()<6){
                    CommonTools.showTips(LoginActivity.this,"请输入正确的密码");
                    return;
                }
                if(checked.equals("")){
                    CommonTools.showTips(LoginActivity.this,"请选择用户");
                    return;
                }else {
                    // The phone is saved before the request, so it is filled in next time even if
                    // this login fails.
                    MyPreferenceManager.commitString("phone",editPhone.getText().toString().trim());//保存手机号
                    login(editPhone.getText().toString().trim(),editPassword.getText().toString().trim());
                    // Both callbacks of login hide this progress bar again.
                    showProgressBar("请稍后");
                }
                break;
            case R.id.txt_forget:
                JumperUtils.JumpTo(LoginActivity.this,ForgetActivity.class);
                break;
            case R.id.txt_register:
                JumperUtils.JumpTo(LoginActivity.this,RegisterActivity.class);
                break;
            case R.id.tv_no:
                // Declining the agreement closes the screen; FIST_IN stays true, so the panel
                // comes back on the next start.
                finish();
                break;
            case R.id.tv_ok:
                // Clearing FIST_IN stops the panel from showing on later starts unless a newer
                // version code is installed.
                SPUtils.noUserInstance().put("FIST_IN",false);
                rlXieyi.setVisibility(View.GONE);

                break;
            case R.id.tv_xieyi:
                BaseWebViewActivity.StartWebView(LoginActivity.this,"用户协议","http://docs.company.example:8081/");
                break;
            case R.id.tv_yinsixieyi:
                BaseWebViewActivity.StartWebView(LoginActivity.this,"隐私协议","http://docs.company.example:8081/index1.html");
                break;
        }
    }

    /*
    *  判断用户第一次进入APP
    * */
    private void checkFirstIn() {
        // FIST_IN defaults to true, so a fresh install with nothing stored shows the panel.
        boolean firstIn = SPUtils.noUserInstance().getBoolean("FIST_IN",true);
        int lastVersionCode = SPUtils.noUserInstance().getInt("APP_VERION_CODE", 0);
        // The current version is stored before the comparison, so an upgrade shows the panel only
        // on its first start; e.g. stored 3 and installed 4 shows it now, and the next start
        // compares 4 with 4 and relies on FIST_IN alone.
        SPUtils.noUserInstance().put("APP_VERION_CODE", RxAppTool.getAppVersionCode(this));
        //如果当前版本号超过上次保存的版本号，说明进行了覆盖安装或升级安装
        if (RxAppTool.getAppVersionCode(this) > lastVersionCode||firstIn) {
            rlXieyi.setVisibility(View.VISIBLE);
        }
        // Passing zero for both animation ids turns off the transition animation.
        overridePendingTransition(0, 0);
    }

    //登陆
    public void login(String phone,String password){
        // The "login" tag lets OkGo find or cancel this request by that tag.
        OkGo.<String>post(Config.login)
                .tag("login")
                .params("type",checked)
                .params("mobile",phone)
                .params("password",password)
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The response's data field is taken as the token, which doWork later
                            // treats as a logged-in session.
                            MyPreferenceManager.commitString("token",jsonObject.getString("data"));//保存token
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The role code is read from checked when the reply arrives, so it
                        // reflects the radio selection at that moment.
                        MyPreferenceManager.commitString("type",checked);//保存用户类型
                        MyPreferenceManager.commitString("phone",phone);//保存手机号
                        hideProgressBar();
                        JumperUtils.JumpTo(LoginActivity.this,MainActivity.class);
                        finish();
                    }
                    @Override
                    public void onTransformError(ErrorBean errorBean) {
                        // On error only the progress bar is cleared, and the user stays on the
                        // screen to try again.
                        hideProgressBar();

                    }
                });
    }
}
