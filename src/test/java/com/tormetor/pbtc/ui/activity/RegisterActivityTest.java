/*
 * Covers registration and its agreement link. A driver sign-up requests an SMS code, is blocked
 * until the agreement checkbox is ticked, is refused with a wrong code, then succeeds with the
 * code the backend issued, confirmed by a direct login. The agreement link must open the web view
 * with the registration title and Config.ky_zcxy.
 */
package com.tormetor.pbtc.ui.activity;

import static com.tormetor.pbtc.ui.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tormetor.pbtc.Backend;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.ui.activity.home.BaseWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void registersWithTheSmsCode() {
        Backend.start();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.findViewById(R.id.radio_driver).performClick();
        type(activity, R.id.edit_phone, "13910000002");
        activity.findViewById(R.id.txt_num).performClick();
        Backend.waitUntil(() -> "发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.findViewById(R.id.txt_num).isClickable());   // counting down

        type(activity, R.id.edit_password, "secret1");
        type(activity, R.id.edit_password2, "secret1");
        // "x" is never an issued code, so once the agreement check passes the server refuses it.
        type(activity, R.id.edit_num, "x");
        activity.findViewById(R.id.bt_login).performClick();
        // This toast is asserted without waiting, so the agreement check runs on the client before
        // any request.
        assertEquals("请同意注册与隐私协议", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.bt_login).performClick();
        Backend.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        type(activity, R.id.edit_num, Backend.smsCode("13910000002"));
        activity.findViewById(R.id.bt_login).performClick();
        Backend.waitUntil(activity::isFinishing);
        // A direct login with type D shows the account was created with the role chosen by
        // radio_driver.
        assertEquals(200, Backend.post(Config.login, "type", "D", "mobile", "13910000002", "password", "secret1")
                .optInt("code"));
    }

    @Test
    public void agreementLinkOpensTheRegistrationAgreement() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.findViewById(R.id.txt_xieyi).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("注册协议", next.getStringExtra("title"));
        assertEquals(Config.ky_zcxy, next.getStringExtra("url"));
    }
}
