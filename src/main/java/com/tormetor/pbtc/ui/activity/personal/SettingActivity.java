/*
 * Settings screen with five tappable rows, a sound switch and a version label. Row clicks open a
 * feedback screen, a web page, an about screen, a logout confirmation, or a server version check.
 * The switch state is read from and written back to the "mp3" preference. The version check shows
 * a progress bar, posts to the server, and compares the returned version code with the installed
 * one. It either offers an update link or reports that the app is current, and the progress bar is
 * hidden again on both the success and the error path.
 */
package com.tormetor.pbtc.ui.activity.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.OkGo;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.base.BaseActivity;
import com.tormetor.pbtc.entity.MyEvent;
import com.tormetor.pbtc.ui.activity.home.BaseWebViewActivity;
import com.tormetor.pbtc.utils.CommonTools;
import com.tormetor.pbtc.utils.ErrorBean;
import com.tormetor.pbtc.utils.JumperUtils;
import com.tormetor.pbtc.utils.MyPreferenceManager;
import com.tormetor.pbtc.utils.MyStringCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own row clicks through onClick. Its views are filled in by ButterKnife.bind in
 * initViews, so they are null before that call.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.rela01) RelativeLayout rela01;
    @BindView(R.id.rela02)
    RelativeLayout rela02;
    @BindView(R.id.rela03)
    RelativeLayout rela03;
    @BindView(R.id.rela04)
    RelativeLayout rela04;
    @BindView(R.id.rela05)
    RelativeLayout rela05;
    @BindView(R.id.rela00)
    RelativeLayout rela00;
    @BindView(R.id.switch_button) SwitchButton switchButton;
    @BindView(R.id.txt_version) TextView txt_version;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    public void doOnResume() {

    }

    @Override
    public void initViews(Bundle bundle) {
        // Must run before any bound field is used below, since until then every field is null.
        ButterKnife.bind(this);
        // Passes the screen title and true to BaseActivity's init. The meaning of the flag is
        // defined there.
        init("设置", true);
        rela01.setOnClickListener(this);
        rela02.setOnClickListener(this);
        rela03.setOnClickListener(this);
        rela04.setOnClickListener(this);
        rela05.setOnClickListener(this);
        // The rela00 row is shown only when the stored "type" is exactly "D". A missing value
        // defaults to "", which hides it.
        if(MyPreferenceManager.getString("type", "").equals("D")){
            rela00.setVisibility(View.VISIBLE);
        }else {
            rela00.setVisibility(View.GONE);
        }

        // Turns off animation so the switch takes its saved state instantly while the screen is
        // being built.
        switchButton.setAnimationDuration(0);
        //获取值
        if (MyPreferenceManager.getBoolean("mp3",true)) {
            switchButton.setChecked(true);
            switchButton.setBackColorRes(R.color.colorPrimary);
        }else{
            switchButton.setChecked(false);
            switchButton.setBackColorRes(R.color.home_divider);
        }
        // Animation is restored only after the initial state is set, so later user toggles
        // animate.
        switchButton.setAnimationDuration(300);
        // The listener is added after the initial setChecked, so restoring the saved state neither
        // fires it nor rewrites the preference.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switchButton.setBackColorRes(R.color.colorPrimary);
                    // The preference is written on every toggle, so the choice persists across
                    // restarts. Its default when unset is true.
                    MyPreferenceManager.commitBoolean("mp3",true);
                }else{
                    switchButton.setBackColorRes(R.color.home_divider);
                    MyPreferenceManager.commitBoolean("mp3",false);
                }
            }
        });

    }

    @Override
    public void doWork() {

    }

    @Override
    public void onClick(View view) {
        // rela00 is not registered with this listener in initViews, so only the five ids below
        // reach this switch.
        switch (view.getId()) {
            case R.id.rela01:
                JumperUtils.JumpTo(this, ProposalActivity.class);
                break;
            case R.id.rela02:
                BaseWebViewActivity.StartWebView(this, "注册协议", Config.ky_zcxy);
                break;
            case R.id.rela03:
                JumperUtils.JumpTo(this, AboutActivity.class);
                break;
            case R.id.rela04:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("是否退出登录?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the stored token before finishing. The posted MyEvent(1, ...)
                        // lets any EventBus subscribers react to the logout after this screen
                        // closes.
                        MyPreferenceManager.commitString("token", "");
                        finish();
                        EventBus.getDefault().post(new MyEvent(1, "退出"));
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
                break;
            case R.id.rela05:
                // The bar is shown before the request starts. version hides it in both of its
                // callbacks.
                showProgressBar("请稍后");
                version();
                break;
        }
    }
    /**
     * Posts to Config.version with no parameters, tagged "version" so the request can be found by
     * that tag.
     */
    public void version() {
        OkGo.<String>post(Config.version)
                .tag("version")
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String str) {
                        try {
                            // Expects a "data" object with versionname, versioncode and spare1.
                            // Any missing field throws JSONException and skips the rest of the
                            // block.
                            JSONObject data = new JSONObject(str).getJSONObject("data");
                            final String versionname = data.getString("versionname");
                            final int versioncode = data.getInt("versioncode");
                            final String downloadUrl = data.getString("spare1");
                            // Shows the server's version name even when no update is offered.
                            txt_version.setText(versionname);
                            // Compares integer codes, not names. With 5 installed and 6 returned,
                            // the update dialog appears; with 6 and 6, the up-to-date tip is
                            // shown.
                            if(CommonTools.getVersionCode(SettingActivity.this) < versioncode){
                                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                                builder.setTitle("版本更新");
                                builder.setMessage("检查到新版本" + versionname + ",\n是否现在更新");
                                builder.setPositiveButton("马上更新",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The spare1 value is used as the download address
                                                // and handed to any app that can view that URI.
                                                Uri uri = Uri.parse(downloadUrl);
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                startActivity(intent);
                                            }
                                        });
                                builder.setNegativeButton("以后再说", null);
                                builder.show();
                            }else{
                                CommonTools.showTips(SettingActivity.this, "当前已是最新版本");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the catch, so the bar is hidden even when parsing fails.
                        hideProgressBar();
                    }
                    @Override
                    public void onTransformError(ErrorBean errorBean) {
                        // On a failed request the bar is dropped and nothing else is shown here.
                        hideProgressBar();

                    }
                });


    }

}
