/*
 * Checks that the profile tab of a logged-in driver opens the wallet screen, and that exactly one
 * view on that screen shows the wallet title text.
 */
package com.tormetor.pbtc.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.tormetor.pbtc.Backend;
import com.tormetor.pbtc.MainActivity;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.utils.MyPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @Test
    public void opensTheWalletFromTheProfile() {
        MyPreferenceManager.commitString("token", Backend.account("D", "13930000007", "pw"));
        MyPreferenceManager.commitString("type", "D");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        // The profile tab's views appear only after selectTab takes effect, so the test waits for
        // rela07 to exist before clicking it.
        Backend.waitUntil(() -> main.findViewById(R.id.rela07) != null);
        main.findViewById(R.id.rela07).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), intent.getComponent().getClassName());

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText searches the whole decor view tree, so the single match must be the
        // only view anywhere on the screen with that text.
        wallet.getWindow().getDecorView().findViewsWithText(found, "我的钱包", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }
}
