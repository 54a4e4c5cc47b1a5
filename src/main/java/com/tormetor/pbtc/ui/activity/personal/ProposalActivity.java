/*
 * Submits feedback text together with the stored token and account type. The trimmed text must
 * pass Validation.StrisNull before writeFeedback runs and a progress bar appears; on success a tip
 * shows, the bar hides and the screen closes, and on error only the bar hides, leaving the text in
 * place.
 */
package com.tormetor.pbtc.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.tormetor.pbtc.utils.Validation;

public class ProposalActivity extends BaseActivity {
    @BindView(R.id.txt_btn)
    TextView txtBtn;
    @BindView(R.id.edit)
    EditText edit;

    @Override
    public void initViews(Bundle savedInstanceState) {
        init("意见反馈", true);
        ButterKnife.bind(this);
        txtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so the check and the sent content both ignore outer spaces.
                if (Validation.StrisNull(edit.getText().toString().trim())) {
                    CommonTools.showTips(ProposalActivity.this, "请输入内容");
                } else {
                    writeFeedback(edit.getText().toString().trim());
                    // Shown after the request is queued; both callbacks hide it.
                    showProgressBar("请稍后");
                }
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_proposal;
    }

    @Override
    public void doWork() {

    }

    @Override
    public void doOnResume() {

    }

    /**
     * Sends token, account type from preferences (default "") and content; the response body is
     * not read, any success closes the screen.
     */
    public void writeFeedback(String content) {
        OkGo.<String>post(Config.writeFeedback)//
                .tag("writeFeedback")//
                .params("token", MyPreferenceManager.getString("token", ""))//
                .params("type", MyPreferenceManager.getString("type", ""))//
                .params("content", content)//
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String s) {
                        CommonTools.showTips(ProposalActivity.this, "提交成功");
                        hideProgressBar();
                        finish();
                    }

                    @Override
                    public void onTransformError(ErrorBean error) {
                        hideProgressBar();

                    }
                });
    }
}
