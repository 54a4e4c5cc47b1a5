/*
 * Tests the settings screen and the screens it opens for a logged-in driver: the stored sound
 * switch, feedback submission, the agreement and about pages, logging out, and the version check.
 * Each test builds activities with the start helper and follows clicks through the intents that
 * Robolectric records with open. Main-looper tasks such as dialog callbacks and tab changes only
 * run when idle drains them. The version test passes newer and equal versions in through system
 * properties, which it clears afterwards.
 */
package com.tormetor.pbtc.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.tormetor.pbtc.Backend;
import com.tormetor.pbtc.MainActivity;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.ui.activity.LoginActivity;
import com.tormetor.pbtc.ui.activity.home.BaseWebViewActivity;
import com.tormetor.pbtc.utils.MyPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * JUnit runs this before every test, so each test starts logged in as the same driver account.
     */
    @Before
    public void logIn() {
        MyPreferenceManager.commitString("token", Backend.account("D", "13910000007", "secret1"));
        MyPreferenceManager.commitString("type", "D");
    }

    /**
     * A null intent builds the screen directly; otherwise the recorded intent must target the
     * expected class before it is replayed, so a click that opens the wrong screen fails here.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        if (intent != null) {
            assertEquals(screen.getName(), intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks the view and returns the screen it started. */
    private static Intent open(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, such as dialog button handlers and tab
        // transactions, which the assertions that follow depend on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void soundSwitchStoresItsSetting() {
        SettingActivity activity = start(SettingActivity.class, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rela00).getVisibility());
        SwitchButton sound = activity.findViewById(R.id.switch_button);
        // The switch starts checked. The check after the click reads "mp3" with a default of true,
        // so it passes only if false was actually written.
        assertTrue(sound.isChecked());
        sound.performClick();
        assertFalse(MyPreferenceManager.getBoolean("mp3", true));
        // A freshly built settings screen must read the stored false back into its switch.
        assertFalse(((SwitchButton) start(SettingActivity.class, null).findViewById(R.id.switch_button)).isChecked());
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() {
        // The feedback screen is reached by tapping rela01 on a new settings screen.
        ProposalActivity proposal = start(ProposalActivity.class, open(start(SettingActivity.class, null), R.id.rela01));
        proposal.findViewById(R.id.txt_btn).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // The empty-text refusal must leave the screen open.
        assertFalse(proposal.isFinishing());
        ((EditText) proposal.findViewById(R.id.edit)).setText("很好用");
        proposal.findViewById(R.id.txt_btn).performClick();
        // Sending is asynchronous, and the screen finishes only after the reply, at which point
        // the success toast is expected.
        Backend.waitUntil(proposal::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementAndAbout() {
        SettingActivity activity = start(SettingActivity.class, null);
        Intent web = open(activity, R.id.rela02);
        // The agreement row opens the shared web view, with its title and the URL from Config
        // passed as extras.
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("注册协议", web.getStringExtra("title"));
        assertEquals(Config.ky_zcxy, web.getStringExtra("url"));

        AboutActivity about = start(AboutActivity.class, open(activity, R.id.rela03));
        // The about screen's labels carry a version prefix and the two customer service numbers
        // from Config.
        assertEquals("版本号：1", text(about, R.id.txt_version));
        assertEquals("客服电话：" + Config.PHONE, text(about, R.id.txt_phone));
        assertEquals("客服电话：" + Config.PHONE2, text(about, R.id.txt_phone2));
    }

    @Test
    public void logOutReturnsToLogin() {
        MainActivity main = start(MainActivity.class, null);
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);   // 个人中心
        idle();
        // Settings is reached from the profile tab's rela04, and inside settings rela04 is the
        // log-out row.
        SettingActivity activity = start(SettingActivity.class, open(main, R.id.rela04));
        activity.findViewById(R.id.rela04).performClick();
        // Logging out needs the confirmation dialog's positive button; idle then runs what that
        // click posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The stored token must be cleared, and both the settings and main screens must finish,
        // with the login screen started from main.
        assertEquals("", MyPreferenceManager.getString("token", ""));
        assertTrue(activity.isFinishing());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionCheckOffersANewerVersion() {
        // The version check is fed version code 2, name 2.0 and a local APK URL. The finally block
        // clears them so later tests in the same JVM do not see them.
        System.setProperty("pbtc.versioncode", "2");
        System.setProperty("pbtc.versionname", "2.0");
        System.setProperty("pbtc.apkurl", "http://127.0.0.1/pbtc.apk");
        try {
            SettingActivity activity = start(SettingActivity.class, null);
            activity.findViewById(R.id.rela05).performClick();
            // The check is asynchronous, so the test waits for its dialog before reading it.
            Backend.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("检查到新版本2.0,\n是否现在更新", shadowOf(update).getMessage().toString());
            // Besides offering the update, the check writes the newer version name into the
            // screen's version label.
            assertEquals("2.0", text(activity, R.id.txt_version));
            update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // Accepting the update must open the APK URL with ACTION_VIEW.
            Intent download = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("http://127.0.0.1/pbtc.apk", download.getDataString());

            // With the code set back to 1, the same check must report that no newer version
            // exists.
            System.setProperty("pbtc.versioncode", "1");
            activity.findViewById(R.id.rela05).performClick();
            Backend.waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty("pbtc.versioncode");
            System.clearProperty("pbtc.versionname");
            System.clearProperty("pbtc.apkurl");
        }
    }
}
