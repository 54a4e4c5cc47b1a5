package com.tormetor.pbtc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.timmy.tdialog.TDialog;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.IOException;
import java.io.OutputStream;

/** Test helper: real photos for the pickers, the chooser dialog's options and the crop screen's round trip. */
public final class Photos {

    private Photos() {
    }

    /** Writes a real w x h red JPEG, as a camera or a gallery would. */
    public static void jpeg(OutputStream out, int w, int h) throws IOException {
        try (OutputStream o = out) {
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.RED);
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
    }

    /** Whether the view shows such a red photo (not its placeholder). */
    public static boolean shown(ImageView v) {
        if (!(v.getDrawable() instanceof BitmapDrawable)) return false;
        int px = ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(0, 0);
        return Color.red(px) > 200 && Color.green(px) < 60 && Color.blue(px) < 60;
    }

    /** Taps an option of the open chooser dialog (dialog_change_avatar) and returns the picker it started. */
    public static IntentForResult choose(FragmentActivity a, int option) {
        shadowOf(Looper.getMainLooper()).idle();
        ((TDialog) a.getSupportFragmentManager().findFragmentByTag("TDialog")).getDialog().findViewById(option).performClick();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Answers the picker with OK and data, runs the crop screen it starts, hands its result back: the crop's output or null. */
    public static Uri pickAndCrop(Activity a, Intent picker, Intent data) {
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, data);
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity c = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(a).receiveResult(crop, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        return UCrop.getOutput(shadowOf(c).getResultIntent());
    }
}
