/*
 * Collects two name and phone pairs and hands them back to the screen that started this one as an
 * activity result. Tapping either row opens ReleasePhoneTopActivity so a contact can be picked.
 * Request code 1 or 2 tells onActivityResult which pair of fields to fill. The button checks that
 * all four fields are filled, puts them in the result and finishes.
 */
package com.tormetor.pbtc.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tormetor.pbtc.R;
import com.tormetor.pbtc.base.BaseActivity;
import com.tormetor.pbtc.utils.CommonTools;
import com.tormetor.pbtc.utils.JumperUtils;
import com.tormetor.pbtc.utils.Validation;

public class ReleasePhoneActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ed_name1)
    EditText edName1;
    @BindView(R.id.ed_phone1)
    EditText edPhone1;
    @BindView(R.id.linear01)
    LinearLayout linear01;
    @BindView(R.id.ed_name2)
    EditText edName2;
    @BindView(R.id.ed_phone2)
    EditText edPhone2;
    @BindView(R.id.linear02)
    LinearLayout linear02;
    @BindView(R.id.btn)
    Button btn;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_release_phone;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Binding has to come before the listener calls below, because the view fields are null
        // until it runs.
        ButterKnife.bind(this);
        linear01.setOnClickListener(this);
        linear02.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    public void doOnResume() {

    }

    @Override
    public void doWork() {

    }

    @Override
    public void onClick(View v) {
        // A new Intent is built on every click, but only the button branch fills and uses it.
        Intent intent1 = new Intent();
        switch (v.getId()) {
            case R.id.linear01:
                // Request code 1 sends the picked contact to the first name and phone fields; code
                // 2 below sends it to the second pair.
                JumperUtils.JumpToForResult(this, ReleasePhoneTopActivity.class, 1);
                break;
            case R.id.linear02:
                JumperUtils.JumpToForResult(this, ReleasePhoneTopActivity.class, 2);
                break;
            case R.id.btn:
                // Every value is trimmed before the check, so a field holding only spaces counts
                // as empty and blocks the result.
                if (Validation.StrisNull(edName1.getText().toString().trim()) ||
                        Validation.StrisNull(edPhone1.getText().toString().trim()) ||
                        Validation.StrisNull(edName2.getText().toString().trim()) ||
                        Validation.StrisNull(edPhone2.getText().toString().trim())) {
                    CommonTools.showTips(this, "请将信息补充完整");
                } else {
                    // The extra keys name1, name2, phone1 and phone2 are what the starting screen
                    // receives, so renaming one changes that contract.
                    intent1.putExtra("name1", edName1.getText().toString().trim());
                    intent1.putExtra("name2", edName2.getText().toString().trim());
                    intent1.putExtra("phone1", edPhone1.getText().toString().trim());
                    intent1.putExtra("phone2", edPhone2.getText().toString().trim());
                    setResult(RESULT_OK, intent1);
                    finish();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, for example after pressing back in the contact list, leaves all four
        // fields unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The keys "name" and "phone" must match the ones ReleasePhoneTopActivity puts
                    // in its result when an item is tapped.
                    edName1.setText(data.getStringExtra("name"));
                    edPhone1.setText(data.getStringExtra("phone"));
                    break;
                case 2:
                    edName2.setText(data.getStringExtra("name"));
                    edPhone2.setText(data.getStringExtra("phone"));
                    break;
            }
        }
    }
}
