/*
 * Tests the driver's home tab against the backend. Taking an order from the order hall must move
 * it into the driver's own orders, and publishing an empty truck must succeed only once the form
 * is complete. The start helper logs in a fresh driver and builds MainActivity into the shared
 * main field. Later helpers look up fragments, adapter data and recorded intents through that
 * field, so start must run first. Lists are checked through adapter data rather than visible rows,
 * and each change made through the backend is awaited.
 */
package com.tormetor.pbtc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tormetor.pbtc.Backend;
import com.tormetor.pbtc.MainActivity;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.bean.Order;
import com.tormetor.pbtc.bean.ReceiptOrder;
import com.tormetor.pbtc.ui.activity.home.SelectAddressActivity;
import com.tormetor.pbtc.ui.activity.order.OrderDetailsActivity;
import com.tormetor.pbtc.utils.MyPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeDFragmentTest {
    /**
     * Set by start and read by fragment and pick; it is the screen under test for the current test
     * only.
     */
    private MainActivity main;

    @Test
    public void takesAnOrderFromTheHallIntoMyOrders() {
        String shipper = Backend.account("U", "13930000001", "pw1");
        // A shipper's order is published straight through the backend so the driver's hall has a
        // row to take.
        Backend.post(Config.publishOrders, "token", shipper, "startLocal", "四川省成都市武侯区t3甲地", "endLocal", "湖北省武汉市江汉区t3乙地",
                "loadDate", "2030-01-01", "carType", "轿车", "fCarname", "甲", "fCarphone", "13930000011",
                "jCarname", "乙", "jCarphone", "13930000012");
        start("13930000002");
        View hall = fragment(HomeDFragment.class).getView(R.id.recyview);
        Backend.waitUntil(() -> ((RecyclerView) hall).getChildCount() > 0);
        View row = ((RecyclerView) hall).getChildAt(0);
        // The row shows the city taken from the start address, so a start in Chengdu appears as
        // 成都市.
        assertEquals("成都市", ((TextView) row.findViewById(R.id.txt_city1)).getText().toString());
        // The order id comes from the adapter's data and is the key later compared with the
        // details extra and with the driver's own list.
        String id = ((ReceiptOrder) data(hall).get(0)).getId();

        row.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(id, details.getStringExtra("id"));

        // Taking the order is asynchronous. The wait needs the order to appear in the driver's
        // list and to leave the hall, since either alone could pass before the refresh ends.
        row.findViewById(R.id.img_btn).performClick();
        View mine = fragment(OrderDFragment.class).getView(R.id.recyview);
        Backend.waitUntil(() -> data(mine).size() == 1 && data(hall).stream()
                .noneMatch(o -> ((ReceiptOrder) o).getId().equals(id)));
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(id, ((ReceiptOrder) data(mine).get(0)).getId());
        // A taken order is expected to carry state "1".
        assertEquals("1", ((ReceiptOrder) data(mine).get(0)).getOState());
    }

    @Test
    public void publishesAnEmptyTruckOnlyWhenComplete() {
        start("13930000003");
        HomeDFragment home = fragment(HomeDFragment.class);
        pick(home, R.id.txt_start_add, "t3起点");
        // Only the end-address request is checked for a type extra of 1; the start request's
        // extras are not asserted.
        assertEquals(1, pick(home, R.id.txt_end_add, "t3终点").getIntExtra("type", 0));
        home.getView(R.id.txt_load_date).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitUntil(() -> ((TextView) home.getView(R.id.txt_load_date)).length() > 0);
        home.getView(R.id.btn_publish).performClick();
        // With the car type still empty, publishing must be refused with the incomplete-form
        // toast.
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());

        ((EditText) home.getView(R.id.ed_car_type)).setText("板车");
        home.getView(R.id.btn_publish).performClick();
        Backend.waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful publish the form is reset, which the empty start field shows.
        assertEquals("", ((TextView) home.getView(R.id.txt_start_add)).getText().toString());

        // Published empty trucks are listed in OrderDFragment's second list, recyview2, not in its
        // orders list.
        View trucks = fragment(OrderDFragment.class).getView(R.id.recyview2);
        Backend.waitUntil(() -> data(trucks).size() > 0);
        assertEquals(1, data(trucks).size());
        Order truck = (Order) data(trucks).get(0);
        assertEquals("t3起点", truck.getStartLocal());
        assertEquals("t3终点", truck.getEndLocal());
        // The car type typed into the form is stored in the order's spare7 field.
        assertEquals("板车", truck.getSpare7());
        assertFalse(truck.getLoadDate().isEmpty());
    }

    /** Logs in a new driver and opens the main screen; the orders tab is added, then the hall shown. */
    private void start(String mobile) {
        MyPreferenceManager.commitString("token", Backend.account("D", mobile, "pw"));
        MyPreferenceManager.commitString("type", "D");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationBar bar = main.findViewById(R.id.bottom_navigation_bar);
        bar.selectTab(1);
        bar.selectTab(0);
    }

    /**
     * Returns the first fragment of the given class among those the manager holds; a missing one
     * fails the test with an AssertionError naming the class.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Reads the adapter's backing list, so counts include rows that have not been laid out as
     * child views.
     */
    private static List<?> data(View list) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData();
    }

    /** Taps an address field and answers for SelectAddressActivity; returns the request. */
    private Intent pick(HomeDFragment home, int field, String place) {
        home.getView(field).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("address", place).putExtra("lon", "116.4").putExtra("lat", "39.9"));
        assertEquals(place, ((TextView) home.getView(field)).getText().toString());
        return request;
    }
}
