package com.tormetor.pbtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tormetor.pbtc.Backend;
import com.tormetor.pbtc.MainActivity;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.utils.MyPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void logsInAndOpensTheMainScreen() {
        Backend.account("U", "13800000001", "secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.edit_password)).setText("secret1");
        activity.findViewById(R.id.radio_cargo).performClick();
        activity.findViewById(R.id.bt_login).performClick();

        Backend.waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("U", MyPreferenceManager.getString("type", ""));
        assertTrue(MyPreferenceManager.getString("token", "").length() > 0);
    }
}
