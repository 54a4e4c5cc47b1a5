/*
 * Tests the shipper's home and order tabs against the backend. A filled form must publish an order
 * that appears in the shipper's order list with the values that were sent, and asking for a
 * driver's empty truck must notify the driver only once. The main helper logs in a shipper and
 * builds MainActivity. The pick helper answers the screens the form opens through the shared field
 * a. The texts helper joins several views' texts into one string so a whole row is compared in one
 * assertion. main, texts and the test flow are also used by OrderFragmentTest.
 */
package com.tormetor.pbtc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.tormetor.pbtc.Backend;
import com.tormetor.pbtc.MainActivity;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.adapter.OrderItemAdapter;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.ui.activity.home.ReleasePhoneActivity;
import com.tormetor.pbtc.ui.activity.home.SelectAddressActivity;
import com.tormetor.pbtc.utils.MyPreferenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * The screen under test, set from main at the start of each test and used by pick.
     */
    MainActivity a;

    /** The main screen of this shipper, logged in. */
    static MainActivity main(String mobile) {
        // The shipper accounts here use type "U", and both preferences are written before
        // MainActivity is built.
        MyPreferenceManager.commitString("token", Backend.account("U", mobile, "pw1234"));
        MyPreferenceManager.commitString("type", "U");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The texts of these views in v, each followed by a space. */
    public static String texts(View v, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(((TextView) v.findViewById(id)).getText()).append(' ');
        return s.toString();
    }

    /** Taps a form field and hands the started screen's answer back as the framework would. */
    Intent pick(int id, String... extras) {
        a.findViewById(id).performClick();
        Intent started = shadowOf(a).getNextStartedActivity(), data = new Intent();
        for (int i = 0; i < extras.length; i += 2) data.putExtra(extras[i], extras[i + 1]);
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, data);
        return started;
    }

    @Test
    public void publishesAnOrderThatShowsInMyOrders() {
        a = main("13920000001");
        BottomNavigationBar tabs = a.findViewById(R.id.bottom_navigation_bar);
        // Tab 1 is shown first so OrderFragment exists and can be held at index 1, and its list
        // can be watched after the publish reloads it.
        tabs.selectTab(1);
        Backend.waitUntil(() -> a.getSupportFragmentManager().getFragments().size() > 1);
        OrderFragment orders = (OrderFragment) a.getSupportFragmentManager().getFragments().get(1);
        tabs.selectTab(0);
        assertEquals(SelectAddressActivity.class.getName(), pick(R.id.txt_start_add,
                "address", "北京西站", "lon", "116.321592", "lat", "39.894914").getComponent().getClassName());
        assertEquals(1, pick(R.id.txt_end_add, "address", "外滩", "lon", "121.490317", "lat", "31.240018")
                .getIntExtra("type", 0));
        assertEquals(ReleasePhoneActivity.class.getName(), pick(R.id.txt_contacts, "name1", "张三",
                "phone1", "13920000011", "name2", "李四", "phone2", "13920000012").getComponent().getClassName());
        a.findViewById(R.id.txt_load_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May and the load date sent is
        // 2030-05-06.
        date.updateDate(2030, 4, 6);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // The date callback fills the field through the main looper, so the looper is drained
        // before the form is submitted.
        ShadowLooper.idleMainLooper();
        ((EditText) a.findViewById(R.id.ed_car_type)).setText("轿车");
        a.findViewById(R.id.btn_publish).performClick();    // no car value yet
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.ed_car_value)).setText("20");
        a.findViewById(R.id.btn_publish).performClick();
        Backend.waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The start field is cleared after publishing, so its text joined by texts is a single
        // space.
        assertEquals(" ", texts(a.findViewById(R.id.mframe), R.id.txt_start_add));
        RecyclerView list = orders.recyview;
        Backend.waitUntil(() -> list.getAdapter().getItemCount() > 0);    // reloaded on MyEvent 7
        tabs.selectTab(1);
        Backend.waitUntil(() -> list.getChildCount() == 1);    // the incomplete form sent nothing
        View row = list.getChildAt(0);
        assertEquals("北京西站 外滩 未接单 ", texts(row, R.id.txt_start, R.id.txt_end, R.id.txt_status));
        // The stored order is read back by the id of the first adapter item. The fields are joined
        // in a fixed order so that one string compares the date, car, value and both contacts.
        JSONObject sent = Backend.post(Config.getOrderDetails, "id",
                ((OrderItemAdapter) list.getAdapter()).getData().get(0).getId()).optJSONObject("data");
        StringBuilder got = new StringBuilder();
        for (String k : "loadDate carType carValue fCarname fCarphone jCarname jCarphone".split(" "))
            got.append(sent.optString(k)).append(' ');
        assertEquals("2030-05-06 轿车 20 张三 13920000011 李四 13920000012 ", got.toString());
        assertNotEquals("0.0", sent.optString("spare15"));    // the distance from the points sent
    }

    @Test
    public void asksForADriversEmptyTruck() {
        String driver = Backend.account("D", "13920000021", "pw1234");
        // A driver's empty truck is published through the backend so that it is listed on this
        // shipper's home tab.
        Backend.post(Config.publishEmptyBord, "token", driver, "startLocal", "四川省成都市春熙路",
                "endLocal", "陕西省西安市钟楼", "loadDate", "2030-06-01", "carType", "板车", "remarks", "t2");
        a = main("13920000022");
        // The home fragment is the first in the manager, and its list is read directly from its
        // recyview field.
        RecyclerView list = ((HomeFragment) a.getSupportFragmentManager().getFragments().get(0)).recyview;
        Backend.waitUntil(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);    // the newest truck first
        assertEquals("四川省 成都市 西安市 可装车时间：2030-06-01 车型：板车 备注：t2 ", texts(row, R.id.txt_province1,
                R.id.txt_city1, R.id.txt_city2, R.id.txt_time, R.id.txt_car, R.id.txt_remarks));
        row.findViewById(R.id.img_btn).performClick();
        // The first request must notify the driver by name and phone; tapping the same row again
        // must be refused as a repeat request.
        Backend.waitUntil(() -> "已通知司机（13920000021），请保持电话畅通".equals(ShadowToast.getTextOfLatestToast()));
        row.findViewById(R.id.img_btn).performClick();
        Backend.waitUntil(() -> "您已提交过需求，请等待司机联系".equals(ShadowToast.getTextOfLatestToast()));
    }
}
