/*
 * Tests the contact-pair screen and its picker of common contacts. ReleasePhoneActivity fills the
 * first pair from the picker's result and the second by hand. It refuses blank fields and returns
 * the names and phones trimmed. ReleasePhoneTopActivity lists the contact pairs of an earlier
 * order and returns the tapped one. The static result helper, also used by the address test,
 * asserts an OK finish and joins the requested extras.
 */
package com.tormetor.pbtc.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.tormetor.pbtc.ui.fragment.HomeFragmentTest.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.tormetor.pbtc.Backend;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.ui.fragment.OrderFragmentTest;
import com.tormetor.pbtc.utils.MyPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReleasePhoneActivityTest {

    /**
     * Each extra is followed by a space, so keys name and phone give "name phone "; a missing
     * extra appears as the word null, since StringBuilder appends null that way.
     */
    static String result(Activity a, String... keys) {
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        StringBuilder s = new StringBuilder();
        for (String k : keys) s.append(shadowOf(a).getResultIntent().getStringExtra(k)).append(' ');
        return s.toString();
    }

    @Test
    public void returnsTwoPairsAndRefusesBlanks() {
        ReleasePhoneActivity a = Robolectric.buildActivity(ReleasePhoneActivity.class).setup().get();
        a.findViewById(R.id.linear01).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(ReleasePhoneTopActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("name", "张三").putExtra("phone", "13920000041"));
        ((EditText) a.findViewById(R.id.ed_name2)).setText("李四");
        ((EditText) a.findViewById(R.id.ed_phone2)).setText("  ");
        a.findViewById(R.id.btn).performClick();
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.ed_phone2)).setText(" 13920000042 ");
        a.findViewById(R.id.btn).performClick();
        assertEquals("张三 13920000041 李四 13920000042 ", result(a, "name1", "phone1", "name2", "phone2"));
    }

    @Test
    public void listsTheCommonContactsOfEarlierOrders() throws Exception {
        String token = Backend.account("U", "13920000043", "pw1234");
        OrderFragmentTest.takenOrder(token, null);    // its pairs: 王五 13920000051, 赵六 13920000052
        MyPreferenceManager.commitString("token", token);
        ReleasePhoneTopActivity a = Robolectric.buildActivity(ReleasePhoneTopActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyview);
        // The list fills asynchronously; two rows are expected, one per contact pair of the order
        // created above.
        Backend.waitUntil(() -> list.getChildCount() == 2);
        // Index 1 holds the order's second pair.
        View row = list.getChildAt(1);
        assertEquals("赵六 13920000052 ", texts(row, R.id.txt_name, R.id.txt_phone));
        row.performClick();
        assertEquals("赵六 13920000052 ", result(a, "name", "phone"));
    }
}
