/*
 * Tests the change-password form. A five-character new password and mismatched new entries are
 * refused on the client, and a wrong old password is refused by the server. A correct submission
 * closes the screen and makes the new password valid for login.
 */
package com.tormetor.pbtc.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.tormetor.pbtc.Backend;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.utils.MyPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePswdActivityTest {

    /**
     * Every call overwrites all three fields before tapping save, so each case stands alone.
     */
    private static void save(ChangePswdActivity a, String old, String new1, String new2) {
        ((EditText) a.findViewById(R.id.edit_password)).setText(old);
        ((EditText) a.findViewById(R.id.edit_password2)).setText(new1);
        ((EditText) a.findViewById(R.id.edit_password3)).setText(new2);
        a.findViewById(R.id.bt_save).performClick();
    }

    @Test
    public void changesThePasswordOnlyWhenTheFormAndOldPasswordAreRight() {
        MyPreferenceManager.commitString("token", Backend.account("D", "13940000004", "secret1"));
        MyPreferenceManager.commitString("type", "D");
        ChangePswdActivity a = Robolectric.buildActivity(ChangePswdActivity.class).setup().get();
        save(a, "secret1", "abc12", "abc12");
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
        save(a, "secret1", "newpass1", "newpass2");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        save(a, "wrong12", "newpass1", "newpass1");
        // showedToast matches any toast shown so far, not just the latest, which is enough to wait
        // for the server's answer.
        Backend.waitUntil(() -> ShadowToast.showedToast("原密码错误"));
        assertFalse(a.isFinishing());

        save(a, "secret1", "newpass1", "newpass1");
        Backend.waitUntil(a::isFinishing);
        // The new password is checked through a direct login on the backend.
        assertEquals(200, Backend.post(Config.login, "type", "D", "mobile", "13940000004", "password", "newpass1").optInt("code"));
    }
}
