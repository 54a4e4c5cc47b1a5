/*
 * Tests the shipper's order tab. An order published and taken through the backend must be listed
 * with its start, status and price. Tapping the row must open the order's details, and the phone
 * button must dial the driver who took it. takenOrder prepares the order and is public so other
 * tests can reuse it, and the screen comes from HomeFragmentTest.main for the same shipper mobile.
 */
package com.tormetor.pbtc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.tormetor.pbtc.Backend;
import com.tormetor.pbtc.MainActivity;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.ui.activity.order.OrderDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    /** A shipper's order (from Nanjing to Wuhan) that a driver took: its id. */
    public static String takenOrder(String shipper, String driverMobile) throws Exception {
        Backend.post(Config.publishOrders, "token", shipper, "startLocal", "江苏省南京市南京站",
                "endLocal", "湖北省武汉市黄鹤楼", "loadDate", "2030-01-02", "carType", "轿车", "carValue", "9",
                "remarks", "轻放", "fCarname", "王五", "fCarphone", "13920000051", "jCarname", "赵六",
                "jCarphone", "13920000052");
        // The first entry of the shipper's own orders is taken as the order just published, so
        // this relies on that list putting the newest order first.
        String id = Backend.post(Config.getSeflOrders, "token", shipper).getJSONArray("data")
                .getJSONObject(0).getString("id");
        // A null driver mobile leaves the order untaken; otherwise a fresh driver account takes it
        // through the backend.
        if (driverMobile != null)
            Backend.post(Config.driverTakeOrders, "token", Backend.account("D", driverMobile, "pw1234"), "id", id);
        return id;
    }

    @Test
    public void listsMyOrdersOpensOneAndCallsItsDriver() throws Exception {
        String id = takenOrder(Backend.account("U", "13920000053", "pw1234"), "13920000054");
        MainActivity a = HomeFragmentTest.main("13920000053");
        ((BottomNavigationBar) a.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        // The order fragment is created only when its tab is selected, so the test waits for a
        // second fragment before reading index 1.
        Backend.waitUntil(() -> a.getSupportFragmentManager().getFragments().size() > 1);
        RecyclerView list = ((OrderFragment) a.getSupportFragmentManager().getFragments().get(1)).recyview;
        Backend.waitUntil(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        // The taken order must show its start address, the in-progress status and the price.
        assertEquals("江苏省南京市南京站 进行中 ￥300 ",
                HomeFragmentTest.texts(row, R.id.txt_start, R.id.txt_status, R.id.txt_price));
        row.performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(id, details.getStringExtra("id"));

        // CALL_PHONE is granted before the tap so the dial can start without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.img_phone).performClick();
        // peekNextStartedActivity does not consume the intent, so the getNextStartedActivity call
        // below still returns it.
        Backend.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent call = shadowOf(a).getNextStartedActivity();
        // The number dialled is the mobile of the driver passed to takenOrder.
        assertEquals(Intent.ACTION_DIAL + " tel:13920000054", call.getAction() + " " + call.getDataString());
    }
}
