/*
 * Edits the user's nickname: the field is prefilled from the "name" intent extra, and on submit
 * the trimmed text goes to one of two endpoints chosen by the stored account type "U" or "D". Both
 * requests send the saved token and the nickname; on success they show a tip, post a MyEvent (code
 * 2 for U, 3 for D), hide the progress bar and finish. On error they only hide the progress bar
 * and the screen stays open.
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
import com.tormetor.pbtc.entity.MyEvent;
import com.tormetor.pbtc.utils.CommonTools;
import com.tormetor.pbtc.utils.ErrorBean;
import com.tormetor.pbtc.utils.MyPreferenceManager;
import com.tormetor.pbtc.utils.MyStringCallback;
import com.tormetor.pbtc.utils.Validation;

import org.greenrobot.eventbus.EventBus;

public class ChangeNameActivity extends BaseActivity {
    @BindView(R.id.txt_btn)
    TextView txtBtn;
    @BindView(R.id.edit_name)
    EditText editName;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_change_name;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        init("修改昵称", true);
        // Prefills the edit field with the "name" extra.
        editName.setText(getIntent().getStringExtra("name"));
        txtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the check and before sending, so leading and trailing
                // spaces are never submitted.
                if (Validation.StrisNull(editName.getText().toString().trim())) {
                    CommonTools.showTips(ChangeNameActivity.this, "请输入昵称");
                } else {
                    // Type is read from preferences with "" as default; a type other than "U" or
                    // "D" sends nothing and shows no progress bar.
                    if (MyPreferenceManager.getString("type", "").equals("U")) {
                        addInformationU(editName.getText().toString().trim());
                        // Shown after the request is queued; the callbacks run later and hide it
                        // on both success and error.
                        showProgressBar("请稍后");
                    } else if (MyPreferenceManager.getString("type", "").equals("D")) {
                        addInformationD(editName.getText().toString().trim());
                        showProgressBar("请稍后");
                    }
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

    //修改U类型用户的昵称
    public void addInformationU(String nickname) {
        OkGo.<String>post(Config.addInformationU)
                .tag("addInformationU")
                .params("token", MyPreferenceManager.getString("token", ""))
                .params("nickname", nickname)
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String s) {
                        CommonTools.showTips(ChangeNameActivity.this, "修改成功");
                        // Code 2 is posted for U users, while addInformationD posts 3; receivers
                        // can tell the account kinds apart by this code.
                        EventBus.getDefault().post(new MyEvent(2, ""));
                        hideProgressBar();
                        finish();

                    }

                    @Override
                    public void onTransformError(ErrorBean error) {
                        hideProgressBar();
                    }
                });
    }

    //修改D类型用户的昵称
    public void addInformationD(String nickname) {
        OkGo.<String>post(Config.addInformationD)
                .tag("addInformationD")
                .params("token", MyPreferenceManager.getString("token", ""))
                .params("nickname", nickname)
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String s) {
                        CommonTools.showTips(ChangeNameActivity.this, "修改成功");
                        EventBus.getDefault().post(new MyEvent(3, ""));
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
