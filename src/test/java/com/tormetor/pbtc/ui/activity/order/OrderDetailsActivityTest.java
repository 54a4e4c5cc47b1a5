/*
 * Tests the order details screen from the shipper's side. It covers an open order that is shown
 * and cancelled, a taken order whose driver can be dialled and whose rest is paid through PayTask,
 * and a payment that succeeds before the server has a rest pending, which must ask again. open
 * seeds and logs in, texts reads shown fields, confirm taps a button and its dialog's positive
 * button, and state reads the order's state from the backend. EventBus records the type of the
 * last MyEvent posted.
 */
package com.tormetor.pbtc.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.tormetor.pbtc.Backend;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.entity.MyEvent;
import com.tormetor.pbtc.ui.fragment.HomeFragmentTest;
import com.tormetor.pbtc.ui.fragment.OrderFragmentTest;
import com.tormetor.pbtc.utils.MyPreferenceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {
    OrderDetailsActivity a;
    /**
     * Type of the last MyEvent received; 0 until one arrives.
     */
    int event;

    @Subscribe
    public void on(MyEvent e) {
        event = e.getType();
    }

    @After
    public void tearDown() {
        // Unregistering after each test stops this instance receiving later tests' events;
        // registering happens in open once the screen has loaded.
        EventBus.getDefault().unregister(this);
        // Resets the payment answer to the cancelled code 6001, since the paying tests switch it
        // to 9000.
        PayTask.setAnswerForTest("6001", "用户中途取消", "");
    }

    /** The shipper's order (taken by the driver when one is given) on the details screen. */
    String open(String shipperMobile, String driverMobile, String state) throws Exception {
        String token = Backend.account("U", shipperMobile, "pw1234");
        String id = OrderFragmentTest.takenOrder(token, driverMobile);
        MyPreferenceManager.commitString("token", token);
        MyPreferenceManager.commitString("type", "U");
        a = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtra("id", id)).setup().get();
        // The expected status text is the sign that the details request has answered.
        Backend.waitUntil(() -> state.equals(texts(R.id.txt_status)));
        EventBus.getDefault().register(this);
        return id;
    }

    String texts(int... ids) {
        // The shared texts helper leaves a trailing space, which trim drops.
        return HomeFragmentTest.texts(a.getWindow().getDecorView(), ids).trim();
    }

    void confirm(int button) {
        a.findViewById(button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    String state(String id) {
        JSONObject d = Backend.post(Config.getOrderDetails, "id", id).optJSONObject("data");
        // An order the backend no longer returns reads as none, as after cancelling.
        return d == null ? "none" : d.optString("oState");
    }

    @Test
    public void showsAnOpenOrderAndCancelsIt() throws Exception {
        String id = open("13920000061", null, "未接单");
        assertEquals("江苏省南京市南京站 湖北省武汉市黄鹤楼 2030-01-02 轿车 9万元 轻放 赵六 13920000052 王五 13920000051",
                texts(R.id.txt_start, R.id.txt_end, R.id.txt_time2, R.id.txt_car, R.id.txt_carmoney, R.id.txt_remarks,
                        R.id.txt_name1, R.id.txt_phone1, R.id.txt_name2, R.id.txt_phone2));
        // The pay button stays hidden while the order is not taken.
        assertEquals(View.GONE, a.findViewById(R.id.btn2).getVisibility());
        confirm(R.id.btn1);
        Backend.waitUntil(a::isFinishing);
        assertEquals("取消订单", ShadowToast.getTextOfLatestToast());
        assertEquals(7, event);
        assertEquals("none", state(id));
    }

    @Test
    public void callsTheDriverAndPaysTheRest() throws Exception {
        String id = open("13920000062", "13920000063", "进行中");
        assertEquals("司机信息 司机0063 13920000063", texts(R.id.txt_xinxi, R.id.txt_name3, R.id.txt_phone3));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        a.findViewById(R.id.img_call3).performClick();
        // The dial intent is started after an asynchronous step, so the test waits until one is
        // recorded.
        Backend.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13920000063", call.getAction() + " " + call.getDataString());

        confirm(R.id.btn2);    // the pay stand-in answers unpaid
        Backend.waitForPayAnswer();
        assertFalse(a.isFinishing());
        // An unpaid attempt leaves the state at "1"; the successful payment below moves it to "2".
        assertEquals("1", state(id));

        PayTask.setAnswerForTest("9000", "", "");
        confirm(R.id.btn2);
        Backend.waitUntil(a::isFinishing);
        assertEquals("完成订单 7 2", ShadowToast.getTextOfLatestToast() + " " + event + " " + state(id));
    }

    @Test
    public void paidButNotCompletedAsksToConfirmAgain() throws Exception {
        String id = open("13920000064", "13920000065", "进行中");
        PayTask.setAnswerForTest("9000", "", "");
        // payV2 is called directly with an empty order string, skipping the button; the answer is
        // already set to success.
        a.payV2("");    // paid, but the server has no rest pending for this order yet
        Backend.waitForPayAnswer();
        assertFalse(a.isFinishing());
        // The rest is requested directly on the backend so that confirming the raised dialog finds
        // it pending and completes.
        Backend.post(Config.payRest, "token", MyPreferenceManager.getString("token", ""), "id", id);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitUntil(a::isFinishing);
        assertEquals("2", state(id));
    }
}
