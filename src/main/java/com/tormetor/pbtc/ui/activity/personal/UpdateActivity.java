/*
 * Single-field edit screen that sends one value to the server. The caller supplies, through intent
 * extras, the hint text, the request parameter name, the input type and a maximum length. On
 * submit, empty or whitespace-only input gets a tip. Otherwise the trimmed text is posted with the
 * stored token. On success the screen notifies EventBus subscribers and closes; on failure it
 * stays open.
 */
package com.tormetor.pbtc.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.base.BaseActivity;
import com.tormetor.pbtc.entity.MyEvent;
import com.tormetor.pbtc.utils.CommonTools;
import com.tormetor.pbtc.utils.ErrorBean;
import com.tormetor.pbtc.utils.MyPreferenceManager;
import com.tormetor.pbtc.utils.MyStringCallback;
import com.tormetor.pbtc.utils.Validation;

import org.greenrobot.eventbus.EventBus;

public class UpdateActivity extends BaseActivity {
    @BindView(R.id.edit) EditText edit;
    @BindView(R.id.txt_btn) TextView txtBtn;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_update;
    }

    @Override
    public void doOnResume() {

    }

    @Override
    public void initViews(Bundle bundle) {
        ButterKnife.bind(this);
        init("实名信息", true);
        Intent intent = getIntent();
        // hint appears in both the field's hint and the empty-input tip. key becomes the name of
        // the POST parameter.
        final String hint = intent.getStringExtra("hint");
        final String key = intent.getStringExtra("key");
        // The length default limits input to 10 characters.
        final int type = intent.getIntExtra("type", InputType.TYPE_CLASS_TEXT);
        final int maxLength = intent.getIntExtra("lenth", 10);
        edit.setHint("请输入" + hint);
        // type is passed unchanged to the EditText. Without the "type" extra, input is plain text.
        edit.setInputType(type);
        // Replaces any filters the EditText already had with a single length limit.
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        txtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trims before checking, so input made only of spaces counts as empty and no
                // request is sent.
                if (Validation.StrisNull(edit.getText().toString().trim())) {
                    CommonTools.showTips(UpdateActivity.this, "请输入" + hint);
                }else{
                    // The request is started before the bar is shown. Both callbacks hide the bar.
                    addInformationD(key, edit.getText().toString().trim());
                    showProgressBar("请稍后");
                }
            }
        });

    }

    @Override
    public void doWork() {

    }
    /**
     * Sends the stored token together with key=value. Nothing from the response body is read.
     */
    public void addInformationD(String key, String value) {
        OkGo.<String>post(Config.addInformationD)
                .tag("addInformationD")
                .params("token", MyPreferenceManager.getString("token", ""))
                .params(key, value)
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String str) {
                        CommonTools.showTips(UpdateActivity.this, "修改成功");
                        // Posts MyEvent(4, "") before finishing, so EventBus subscribers can react
                        // to the changed value.
                        EventBus.getDefault().post(new MyEvent(4, ""));
                        hideProgressBar();
                        finish();
                    }

                    @Override
                    public void onTransformError(ErrorBean errorBean) {
                        // Only the bar is hidden, so the user stays on this screen with the
                        // entered text and can submit again.
                        hideProgressBar();
                    }
                });

    }




}
