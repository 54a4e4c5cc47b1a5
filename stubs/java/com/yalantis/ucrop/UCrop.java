// Stand-in for uCrop (com.yalantis.ucrop.UCrop): builds the crop request (source, destination,
// aspect ratio, maximum size) and starts UCropActivity for it; the result comes back under
// REQUEST_CROP, RESULT_OK with getOutput(data), or RESULT_ERROR with getError(data).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    static final String EXTRA_INPUT = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(EXTRA_INPUT, source).putExtra(EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        // The aspect and size extras use plain keys that only this stub's UCropActivity reads.
        // Real uCrop stores them under its own prefixed extra names.
        intent.putExtra("aspectX", x).putExtra("aspectY", y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        intent.putExtra("maxWidth", width).putExtra("maxHeight", height);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent.setClass(activity, UCropActivity.class), REQUEST_CROP);
    }

    public void start(Context context, Fragment fragment) {
        fragment.startActivityForResult(intent.setClass(context, UCropActivity.class), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
