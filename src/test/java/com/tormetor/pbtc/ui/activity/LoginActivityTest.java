/*
 * Exercises the login screen against the backend. It covers a login that stores type and token and
 * opens the main screen, and the agreement panel that must be accepted once. It also covers the
 * two agreement links into the web view, the skip to the main screen when a token is already
 * stored, and client checks followed by a server refusal of a wrong password. The static type
 * helper is reused by the register and reset tests in this package.
 */
package com.tormetor.pbtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.tormetor.pbtc.Backend;
import com.tormetor.pbtc.MainActivity;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.ui.activity.home.BaseWebViewActivity;
import com.tormetor.pbtc.utils.MyPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void logsInAndOpensTheMainScreen() {
        Backend.account("U", "13800000001", "secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.edit_password)).setText("secret1");
        // Choosing radio_cargo is what makes the stored type "U" asserted below.
        activity.findViewById(R.id.radio_cargo).performClick();
        activity.findViewById(R.id.bt_login).performClick();

        // Login answers asynchronously, so the test waits for the screen to finish before reading
        // the started intent and the preferences.
        Backend.waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("U", MyPreferenceManager.getString("type", ""));
        assertTrue(MyPreferenceManager.getString("token", "").length() > 0);
    }

    /**
     * Package-private for reuse by sibling tests; the id must name an EditText or the cast fails.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void agreementPanelShowsUntilAccepted() {
        LoginActivity first = start();
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_xieyi).getVisibility());
        first.findViewById(R.id.tv_no).performClick();
        assertTrue(first.isFinishing());

        LoginActivity second = start();
        assertEquals(View.VISIBLE, second.findViewById(R.id.rl_xieyi).getVisibility());
        second.findViewById(R.id.tv_ok).performClick();
        assertEquals(View.GONE, second.findViewById(R.id.rl_xieyi).getVisibility());
        // A third fresh screen keeps the panel hidden, so accepting is remembered beyond one
        // activity instance, while refusing was not.
        assertEquals(View.GONE, start().findViewById(R.id.rl_xieyi).getVisibility());
    }

    @Test
    public void agreementLinksOpenTheWebView() {
        LoginActivity activity = start();
        int[] links = {R.id.tv_xieyi, R.id.tv_yinsixieyi};
        String[] titles = {"用户协议", "隐私协议"};
        String[] urls = {"http://docs.company.example:8081/", "http://docs.company.example:8081/index1.html"};
        // The three arrays are index-aligned: link i must open the web view with title i and load
        // url i.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(links[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
            // The started intent is only recorded, so the web view activity is built from it by
            // hand to check its title and loaded url.
            BaseWebViewActivity web = Robolectric.buildActivity(BaseWebViewActivity.class, next).setup().get();
            assertEquals(titles[i], ((TextView) web.findViewById(R.id.title_name)).getText().toString());
            assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void storedTokenSkipsToTheMainScreen() {
        MyPreferenceManager.commitString("token", "stored");
        MyPreferenceManager.commitString("type", "D");
        LoginActivity activity = start();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesBadInputAndAWrongPassword() {
        Backend.account("D", "13910000001", "secret1");
        LoginActivity activity = start();
        // Each row is phone, password and expected toast, in order: a ten-digit phone, a
        // five-character password, then valid input with no role chosen yet.
        String[][] refused = {{"1391000000", "secret1", "请输入正确的手机号"}, {"13910000001", "12345", "请输入正确的密码"},
                {"13910000001", "secret1", "请选择用户"}};
        for (String[] r : refused) {
            type(activity, R.id.edit_phone, r[0]);
            type(activity, R.id.edit_password, r[1]);
            activity.findViewById(R.id.bt_login).performClick();
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
        }
        assertEquals("", MyPreferenceManager.getString("phone", ""));   // nothing was sent

        // Picking the driver role makes the form pass; the seeded account is type D, so only the
        // password secret2 is wrong.
        activity.findViewById(R.id.radio_driver).performClick();
        type(activity, R.id.edit_password, "secret2");
        activity.findViewById(R.id.bt_login).performClick();
        Backend.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the screen open, starts nothing and stores no token.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", MyPreferenceManager.getString("token", ""));
    }
}
