/*
 * Tests withdrawing a driver's balance with BondPayActivity in mode t=3, opened from the profile
 * tab of the main screen. The backend is seeded directly with an order the driver takes and the
 * shipper pays in full. The profile is opened and the first withdrawal is submitted for review. A
 * second attempt with the same intent is refused for low balance and the screen stays open.
 */
package com.tormetor.pbtc.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.tormetor.pbtc.Backend;
import com.tormetor.pbtc.MainActivity;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.utils.MyPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BondPayActivityTest {

    /** The balance comes from an order the driver took and the shipper paid in full (300 yuan). */
    @Test
    public void withdrawsTheBalanceFromTheProfile() throws Exception {
        String shipper = Backend.account("U", "13930000005", "pw");
        String driver = Backend.account("D", "13930000006", "pw");
        Backend.post(Config.publishOrders, "token", shipper, "startLocal", "甲", "endLocal", "乙", "loadDate", "2030-01-01",
                "carType", "轿车", "fCarname", "甲", "fCarphone", "13930000013", "jCarname", "乙", "jCarphone", "13930000014");
        // The shipper's first own order is taken to be the one just published.
        String id = Backend.post(Config.getSeflOrders, "token", shipper).getJSONArray("data").getJSONObject(0).getString("id");
        Backend.post(Config.driverTakeOrders, "token", driver, "id", id);
        // Requesting the rest and then reporting it paid completes the shipper's payment without
        // any pay screen.
        Backend.post(Config.payRest, "token", shipper, "id", id);
        Backend.post(Config.payRestSuccess, "token", shipper, "id", id);

        MyPreferenceManager.commitString("token", driver);
        MyPreferenceManager.commitString("type", "D");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        Backend.waitUntil(() -> "13930000006".equals(((TextView) main.findViewById(R.id.text_phone)).getText().toString()));
        main.findViewById(R.id.rela09).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BondPayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("t"));

        BondPayActivity pay = Robolectric.buildActivity(BondPayActivity.class, intent).setup().get();
        // The full 300 from the paid order is offered for withdrawal.
        assertEquals("￥300", ((TextView) pay.findViewById(R.id.txt_money)).getText().toString());
        pay.findViewById(R.id.bt).performClick();
        Backend.waitUntil(pay::isFinishing);
        assertEquals("提交成功,请等待审核", ShadowToast.getTextOfLatestToast());

        // Reusing the same intent repeats the request against the balance already withdrawn.
        BondPayActivity again = Robolectric.buildActivity(BondPayActivity.class, intent).setup().get();
        again.findViewById(R.id.bt).performClick();
        Backend.waitUntil(() -> "余额不足，无法提现".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }
}
