/*
 * Drives the password-reset screen against the backend: it seeds an account, requests an SMS code,
 * types the issued code with a new password twice and submits. Success is then checked by logging
 * in directly on the backend, where the new password must pass and the old one fail.
 */
package com.tormetor.pbtc.ui.activity;

import static com.tormetor.pbtc.ui.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;

import com.tormetor.pbtc.Backend;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.app.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

    @Test
    public void resetsThePasswordWithTheSmsCode() {
        Backend.account("U", "13910000003", "secret1");
        ForgetActivity activity = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        activity.findViewById(R.id.radio_cargo).performClick();
        type(activity, R.id.edit_phone, "13910000003");
        activity.findViewById(R.id.txt_num).performClick();
        // Waiting for the sent toast makes sure the code request has answered before the code is
        // read from the backend.
        Backend.waitUntil(() -> "发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.edit_num, Backend.smsCode("13910000003"));
        type(activity, R.id.edit_password, "secret2");
        type(activity, R.id.edit_password2, "secret2");
        activity.findViewById(R.id.bt_login).performClick();
        Backend.waitUntil(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        assertEquals(200, login("secret2"));
        assertEquals(400, login("secret1"));
    }

    /**
     * Returns the response's code field, 200 or 400 in this test; optInt gives 0 if the field is
     * absent.
     */
    private static int login(String password) {
        return Backend.post(Config.login, "type", "U", "mobile", "13910000003", "password", password).optInt("code");
    }
}
