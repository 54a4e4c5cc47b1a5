/*
 * Checks MainActivity's bottom navigation for a shipper ("U") account and a driver ("D") account,
 * and checks its two-press back exit. Each test registers a fresh account through Backend, writes
 * its token and type into the default preferences and then builds the activity; the expected tab
 * labels follow the stored type. Each test uses its own mobile, so no number is registered twice
 * on the backend, which starts once per JVM.
 */
package com.tormetor.pbtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormetor.pbtc.utils.MyPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The preferences must be written before buildActivity, so the activity finds the account when
     * it is created.
     */
    private static MainActivity start(String type, String mobile) {
        MyPreferenceManager.commitString("token", Backend.account(type, mobile, "secret1"));
        MyPreferenceManager.commitString("type", type);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Joins non-empty TextView texts depth-first, each followed by a space: the three tab labels
     * give "发布中心 我的订单 个人中心 ", which the caller trims.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() > 0 ? text + " " : "";
        }
        String all = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all += texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }

    /** Selects the tab and checks that only its fragment of the three shows. */
    private static void select(MainActivity activity, int tab, Fragment... fragments) {
        activity.bottomNavigationBar.selectTab(tab);
        // Runs the pending fragment change before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // fragments holds the three tab fragments in tab order, and only the one at index tab may
        // be visible.
        for (int i = 0; i < 3; i++) {
            assertEquals(i == tab, fragments[i].isVisible());
        }
    }

    @Test
    public void shipperTabs() {
        MainActivity activity = start("U", "13910000004");
        assertEquals("发布中心 我的订单 个人中心", texts(activity.bottomNavigationBar).trim());
        Fragment[] fragments = {activity.homeFragment, activity.orderFragment, activity.personalFragment};
        assertTrue(activity.homeFragment.isVisible());
        select(activity, 1, fragments);
        select(activity, 2, fragments);
        select(activity, 0, fragments);
    }

    @Test
    public void driverTabs() {
        MainActivity activity = start("D", "13910000005");
        assertEquals("接单中心 我的订单 个人中心", texts(activity.bottomNavigationBar).trim());
        Fragment[] fragments = {activity.homeDFragment, activity.orderDFragment, activity.personalFragment};
        assertTrue(activity.homeDFragment.isVisible());
        select(activity, 1, fragments);
        select(activity, 2, fragments);
    }

    @Test
    public void doubleBackExits() {
        MainActivity activity = start("U", "13910000006");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press must be consumed, show the tip and leave the activity running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The second press calls System.exit after finish(): refuse the exit so the JVM lives on.
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission also allows the setSecurityManager(null) call below.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turns System.exit into a SecurityException, which is caught below.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException expected) {
            // System.exit(0)
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
    }
}
