/*
 * Tests the profile tab for shipper and driver accounts against the backend. The profile helper
 * logs in a fresh account, opens the tab and waits until the profile's phone shows, and
 * checkInformation reads the stored profile back with the saved token so screen and backend can be
 * compared. The tests cover the nickname edit, the rows shown per account type, reloads triggered
 * through EventBus MyEvent codes, closing the screen while a reload is pending, the service call,
 * and an avatar taken by camera, cropped, uploaded and displayed. Native graphics is needed for
 * the JPEG written and the crop decoded here.
 */
package com.tormetor.pbtc.ui.fragment;

import static android.Manifest.permission.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.tormetor.pbtc.Backend;
import com.tormetor.pbtc.MainActivity;
import com.tormetor.pbtc.Photos;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.entity.MyEvent;
import com.tormetor.pbtc.ui.activity.personal.ChangeNameActivity;
import com.tormetor.pbtc.utils.MyPreferenceManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalFragmentTest {

    /** Logs in a new account and opens MainActivity's third tab until the profile has loaded. */
    private static MainActivity profile(String type, String mobile) {
        MyPreferenceManager.commitString("token", Backend.account(type, mobile, "secret1"));
        MyPreferenceManager.commitString("type", type);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) a.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        // The phone shown equal to the mobile marks that the profile request has answered.
        Backend.waitUntil(() -> text(a, R.id.text_phone).equals(mobile));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the visibility of rela05, rela06 and rela09 in that order, so a whole account type's
     * layout is compared in one array.
     */
    private static int[] visibility(Activity a) {
        return new int[]{a.findViewById(R.id.rela05).getVisibility(), a.findViewById(R.id.rela06).getVisibility(),
                a.findViewById(R.id.rela09).getVisibility()};
    }

    /**
     * Posts the stored token to the given profile URL and returns its data object, or null if the
     * reply has none.
     */
    private static JSONObject checkInformation(String url) {
        return Backend.post(url, "token", MyPreferenceManager.getString("token", "")).optJSONObject("data");
    }

    @Test
    public void shipperProfileAndNickname() {
        MainActivity a = profile("U", "13940000001");
        // The default nickname expected here ends in the mobile's last four digits, 0001.
        assertEquals("货主0001", text(a, R.id.text_name));
        // A shipper sees none of the three rows, while the driver test expects all three visible.
        assertArrayEquals(new int[]{View.GONE, View.GONE, View.GONE}, visibility(a));

        a.findViewById(R.id.rela01).performClick();
        ChangeNameActivity c = Robolectric.buildActivity(ChangeNameActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        EditText name = c.findViewById(R.id.edit_name);
        assertEquals("货主0001", name.getText().toString());
        // A name made of only a space counts as empty, so trimming or blank checking happens
        // before any request.
        name.setText(" ");
        c.findViewById(R.id.txt_btn).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());   // refused at once, nothing sent
        name.setText("老王");
        c.findViewById(R.id.txt_btn).performClick();
        Backend.waitUntil(() -> text(a, R.id.text_name).equals("老王"));   // saved, MyEvent 2 reloads the profile
        // The new nickname must also be stored in the backend, not only shown on screen.
        assertEquals("老王", checkInformation(Config.checkInformationU).optString("nickname"));
    }

    @Test
    public void leavingBeforeTheProfileArrives() {
        MyPreferenceManager.commitString("token", Backend.account("U", "13940000006", "secret1"));
        MyPreferenceManager.commitString("type", "U");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationBar) c.get().findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        Backend.waitUntil(() -> text(c.get(), R.id.text_phone).equals("13940000006"));
        EventBus.getDefault().post(new MyEvent(2, ""));   // reloads the profile
        c.pause().stop().destroy();   // before its answer
        // A half-second pause lets the reload's reply arrive after the activity is destroyed.
        LockSupport.parkNanos(500_000_000L);
        Backend.waitUntil(() -> true);   // a late answer would reach the unbound views
    }

    @Test
    public void driverProfileReloadsAndCallsTheService() {
        MainActivity a = profile("D", "13940000002");
        assertEquals("司机0002", text(a, R.id.text_name));
        assertArrayEquals(new int[]{View.VISIBLE, View.VISIBLE, View.VISIBLE}, visibility(a));
        // The nickname is changed behind the screen's back, and MyEvent code 3 makes this driver
        // profile fetch it again.
        Backend.post(Config.addInformationD, "token", MyPreferenceManager.getString("token", ""), "nickname", "张师傅");
        EventBus.getDefault().post(new MyEvent(3, ""));
        Backend.waitUntil(() -> text(a, R.id.text_name).equals("张师傅"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION, READ_PHONE_STATE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // The service row rela08 dials the Config.PHONE number with ACTION_DIAL.
        a.findViewById(R.id.rela08).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + Config.PHONE, dial.getDataString());
    }

    @Test
    public void avatarShotCroppedUploadedAndShown() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");   // roots of an earlier test's files folder
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        MainActivity a = profile("U", "13940000003");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, ACCESS_COARSE_LOCATION,
                READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.img_head).performClick();
        IntentForResult camera = Photos.choose(a, R.id.tv_open_camera);
        assertNull(Photos.pickAndCrop(a, camera.intent, null));   // no photo written: the crop fails
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("裁剪失败"));
        a.findViewById(R.id.img_head).performClick();
        camera = Photos.choose(a, R.id.tv_open_camera);
        // The camera intent names its output URI in EXTRA_OUTPUT, and the photo is written there
        // as the camera would.
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Photos.jpeg(a.getContentResolver().openOutputStream(out), 300, 200);   // the camera's photo

        // pickAndCrop returns the cropped file's URI; the 300 by 200 photo must come out as a 200
        // by 200 square.
        File cropped = new File(Photos.pickAndCrop(a, camera.intent, null).getPath());
        Bitmap head = BitmapFactory.decodeFile(cropped.getPath());
        assertEquals(200, head.getWidth());
        assertEquals(200, head.getHeight());
        // The upload is asynchronous, so the test waits until the stored picture path starts with
        // /upload/ before fetching it.
        Backend.waitUntil(() -> checkInformation(Config.checkInformationU).optString("userPicture").startsWith("/upload/"));
        try (InputStream in = new URL(Config.IMG_URL + checkInformation(Config.checkInformationU).optString("userPicture")).openStream()) {
            // The bytes served from IMG_URL plus that path must equal the cropped file byte for
            // byte.
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
        }
        Backend.waitUntil(() -> Photos.shown(a.findViewById(R.id.img_head)));
    }
}
