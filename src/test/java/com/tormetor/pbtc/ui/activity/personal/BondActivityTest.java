/*
 * Walks a driver through the deposit. The list loads with an unpaid 500 entry, and withdrawing is
 * refused while unpaid. Tapping the entry opens BondPayActivity with t=1, which finishes only once
 * the payment answer is success, after which the list marks the deposit paid. Withdrawing then
 * opens the same screen with t=2 for 500 and submits it for review.
 */
package com.tormetor.pbtc.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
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
public class BondActivityTest {

    @Test
    public void paysTheDepositOnlyWhenPaidThenWithdrawsIt() {
        String token = Backend.account("D", "13930000004", "pw");
        MyPreferenceManager.commitString("token", token);
        MyPreferenceManager.commitString("type", "D");
        BondActivity bond = Robolectric.buildActivity(BondActivity.class).setup().get();
        ListView list = bond.findViewById(R.id.list_bond);
        // The list loads asynchronously and should hold three rows; row 0 is the deposit.
        Backend.waitUntil(() -> list.getCount() == 3);
        assertEquals("保证金 ￥500", list.getItemAtPosition(0));
        bond.findViewById(R.id.bt_withdraw).performClick();
        assertEquals("您还未缴纳保证金", ShadowToast.getTextOfLatestToast());
        // The unpaid refusal starts no screen.
        assertNull(shadowOf(bond).getNextStartedActivity());

        // ListView.performItemClick with a null view simulates tapping row 0.
        list.performItemClick(null, 0, 0);
        Intent payIntent = shadowOf(bond).getNextStartedActivityForResult().intent;
        assertEquals("1", payIntent.getStringExtra("t"));
        assertEquals("500", payIntent.getStringExtra("amount"));
        BondPayActivity pay = Robolectric.buildActivity(BondPayActivity.class, payIntent).setup().get();
        pay.findViewById(R.id.bt).performClick();
        Backend.waitForPayAnswer();
        assertFalse(pay.isFinishing());
        // After a cancelled payment the backend must not report the deposit as paid.
        assertFalse(Backend.post(Config.getVipMoney, "token", token).toString().contains("\"paid\":\"1\""));

        PayTask.setAnswerForTest("9000", "", "");
        // The finally restores the cancelled answer even if the wait fails, so later tests do not
        // start with a successful payment.
        try {
            pay.findViewById(R.id.bt).performClick();
            Backend.waitUntil(pay::isFinishing);
        } finally {
            PayTask.setAnswerForTest("6001", "用户中途取消", "");
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // The two activities were built separately, so the pay result is handed to the list screen
        // by hand; that is what makes the list show the paid label.
        shadowOf(bond).receiveResult(payIntent, Activity.RESULT_OK, null);
        Backend.waitUntil(() -> "保证金 ￥500（已缴纳）".equals(list.getItemAtPosition(0)));

        bond.findViewById(R.id.bt_withdraw).performClick();
        Intent refundIntent = shadowOf(bond).getNextStartedActivityForResult().intent;
        assertEquals("2", refundIntent.getStringExtra("t"));
        BondPayActivity refund = Robolectric.buildActivity(BondPayActivity.class, refundIntent).setup().get();
        assertEquals("￥500", ((TextView) refund.findViewById(R.id.txt_money)).getText().toString());
        refund.findViewById(R.id.bt).performClick();
        // The refund needs no payment answer; submitting alone finishes the screen.
        Backend.waitUntil(refund::isFinishing);
        assertEquals("提交成功,请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
    }
}
