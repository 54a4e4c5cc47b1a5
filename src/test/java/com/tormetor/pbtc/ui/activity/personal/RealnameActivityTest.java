/*
 * Drives a driver account through real-name verification under Robolectric. A submit with nothing
 * filled in must be refused. The plate number is then saved through UpdateActivity, and three
 * document rows are filled through UpdateImgActivity with one generated JPEG, after which a final
 * submit must succeed. The documents helper carries one row through the pick-and-crop flow, and
 * the test checks the parent screen between rows. Every step acts on the same RealnameActivity, so
 * the steps must keep this order.
 */
package com.tormetor.pbtc.ui.activity.personal;

import static android.Manifest.permission.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.tormetor.pbtc.Backend;
import com.tormetor.pbtc.Photos;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.utils.MyPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics gives bitmaps real pixel data, which the JPEG written here and the crop and
 * display checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RealnameActivityTest {

    /** Opens a document row, refuses it empty, then picks each photo from the album, crops and uploads. */
    private static void documents(RealnameActivity r, File photo, int row, int... images) {
        r.findViewById(row).performClick();
        // Robolectric only records startActivity, so the recorded intent is replayed into a real
        // UpdateImgActivity built here.
        UpdateImgActivity u = Robolectric.buildActivity(UpdateImgActivity.class, shadowOf(r).getNextStartedActivity()).setup().get();
        u.findViewById(R.id.btn).performClick();
        // Submitting before any photo is chosen checks the refusal; the toast is read at once with
        // no wait, so the refusal must happen on the spot.
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
        for (int image : images) {
            // The image view is tapped first so the cropped result fills that slot; the album
            // chooser's intent is then answered with a result whose data is the photo file's URI.
            u.findViewById(image).performClick();
            Photos.pickAndCrop(u, Photos.choose(u, R.id.tv_open_album).intent, new Intent().setData(Uri.fromFile(photo)));
        }
        u.findViewById(R.id.btn).performClick();
        // UpdateImgActivity finishing marks the upload as done; without this wait the next row
        // could open before the parent screen has the result.
        Backend.waitUntil(u::isFinishing);
    }

    @Test
    public void savesTextAndDocumentsThenSubmits() throws Exception {
        // The token and account type are stored before the activity is built, so it starts as this
        // driver.
        MyPreferenceManager.commitString("token", Backend.account("D", "13940000005", "secret1"));
        MyPreferenceManager.commitString("type", "D");
        // Granting these up front keeps the album flow from stopping at a runtime permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, ACCESS_COARSE_LOCATION,
                READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // the album needs it
        RealnameActivity r = Robolectric.buildActivity(RealnameActivity.class).setup().get();
        // A submit with nothing entered must be refused with a toast naming the ID card, driving
        // licence, vehicle licence and plate number.
        r.findViewById(R.id.txt_right).performClick();
        Backend.waitUntil(() -> ShadowToast.showedToast("请先完善身份证、驾驶证、行驶证和车牌号"));

        r.findViewById(R.id.linear05).performClick();
        UpdateActivity u = Robolectric.buildActivity(UpdateActivity.class, shadowOf(r).getNextStartedActivity()).setup().get();
        // An empty plate is refused synchronously, so the toast is checked without waiting.
        u.findViewById(R.id.txt_btn).performClick();
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        ((EditText) u.findViewById(R.id.edit)).setText("沪A12345");
        u.findViewById(R.id.txt_btn).performClick();
        // Saving is asynchronous, so the test polls the parent screen's plate text rather than
        // UpdateActivity.
        Backend.waitUntil(() -> ((TextView) r.findViewById(R.id.txt_carnum)).getText().toString().equals("沪A12345"));

        File photo = new File(r.getCacheDir(), "photo.jpg");
        // One 300 by 200 JPEG in the cache folder serves as the photo for every document slot.
        Photos.jpeg(new FileOutputStream(photo), 300, 200);
        // The ID card row has two slots, so two image ids are passed and each is picked and
        // cropped in turn.
        documents(r, photo, R.id.linear01, R.id.img_idcard1, R.id.img_idcard2);
        Backend.waitUntil(() -> Photos.shown(r.findViewById(R.id.img_iccardr)) && Photos.shown(r.findViewById(R.id.img_iccardg)));
        // The two licence rows each have a single slot, and both use the same image id inside
        // UpdateImgActivity.
        documents(r, photo, R.id.linear02, R.id.img_driver);
        documents(r, photo, R.id.linear03, R.id.img_driver);
        r.findViewById(R.id.txt_right).performClick();
        Backend.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
