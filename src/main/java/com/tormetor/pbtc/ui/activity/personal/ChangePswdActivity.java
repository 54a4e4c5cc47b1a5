/*
 * Changes the account password after local checks, then posts it with the stored token and account
 * type. Checks run in order: old password at least six characters, new password at least six,
 * confirmation equal to the new one after trimming; the first that fails shows its tip and stops.
 * On success a tip shows and the screen closes; on error a generic tip shows and the screen stays
 * open.
 */
package com.tormetor.pbtc.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.base.BaseActivity;
import com.tormetor.pbtc.utils.CommonTools;
import com.tormetor.pbtc.utils.ErrorBean;
import com.tormetor.pbtc.utils.MyPreferenceManager;
import com.tormetor.pbtc.utils.MyStringCallback;

public class ChangePswdActivity extends BaseActivity {
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.edit_password2)
    EditText editPassword2;
    @BindView(R.id.edit_password3)
    EditText editPassword3;
    @BindView(R.id.bt_save)
    Button btSave;

    @Override
    public void initViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        init("修改密码", true);
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // length() counts the untrimmed text while the sent value is trimmed, so "  abcd
                // " passes (8 characters) yet sends "abcd" (4).
                if (editPassword.length() < 6) {
                    CommonTools.showTips(ChangePswdActivity.this, "请输入原密码");
                } else if (editPassword2.length() < 6) {
                    CommonTools.showTips(ChangePswdActivity.this, "请输入正确的密码");
                } else if (!editPassword2.getText().toString().trim().equals(editPassword3.getText().toString().trim())) {
                    CommonTools.showTips(ChangePswdActivity.this, "两次输入密码不一致");
                } else {
                    resetPwd(editPassword.getText().toString().trim(), editPassword2.getText().toString().trim());
                }
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_change_pswd;
    }

    @Override
    public void doWork() {

    }

    @Override
    public void doOnResume() {

    }

    /**
     * The new password goes out as both password1 and password2, since their match was already
     * checked on the screen.
     */
    public void resetPwd(String pwd, String password) {
        OkGo.<String>post(Config.resetPwd)
                .tag("resetPwd")
                .params("token", MyPreferenceManager.getString("token", ""))
                .params("type", MyPreferenceManager.getString("type", ""))
                .params("pwd", pwd)
                .params("password1", password)
                .params("password2", password)
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String s) {
                        CommonTools.showTips(ChangePswdActivity.this, "修改成功");
                        finish();
                    }

                    @Override
                    public void onTransformError(ErrorBean error) {
                        CommonTools.showTips(ChangePswdActivity.this, "系统异常");
                    }
                });
    }


}
