/*
 * Shows the version code and two customer-service numbers taken from Config. Tapping either number
 * first requests the CALL_PHONE runtime permission through AndPermission. Once permission is
 * granted, CommonTools.callPhone dials the number; if it is refused, only a log line is written.
 */
package com.tormetor.pbtc.ui.activity.personal;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tormetor.pbtc.R;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.base.BaseActivity;
import com.tormetor.pbtc.utils.CommonTools;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 关于我们：版本号和客服电话，点电话拨打
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        init("关于我们", true);
        ((TextView) findViewById(R.id.txt_version)).setText("版本号：" + CommonTools.getVersionCode(this));
        TextView phone = findViewById(R.id.txt_phone);
        TextView phone2 = findViewById(R.id.txt_phone2);
        phone.setText("客服电话：" + Config.PHONE);
        phone2.setText("客服电话：" + Config.PHONE2);
        // Both numbers use this activity as their click listener, and onClick tells them apart by
        // view id.
        phone.setOnClickListener(this);
        phone2.setOnClickListener(this);
    }

    @Override
    public void doWork() {

    }

    @Override
    public void doOnResume() {

    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than txt_phone dials PHONE2; only the two phone views are
        // registered, so that branch covers txt_phone2.
        callPhone(v.getId() == R.id.txt_phone ? Config.PHONE : Config.PHONE2);
    }

    /**
     * phone is final so the granted callback can read it later; dialling waits until the
     * permission result comes back.
     */
    private void callPhone(final String phone) {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CALL_PHONE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        CommonTools.callPhone(phone, AboutActivity.this);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // A denial is only logged, so the user sees no tip and the screen stays as
                        // it is.
                        Log.i("NW", "获取权限失败");
                    }
                })
                .start();
    }
}
