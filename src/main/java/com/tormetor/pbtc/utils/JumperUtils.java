/*
 * Starts another activity from the given Activity, either plainly, with extras or for a result.
 */
package com.tormetor.pbtc.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class JumperUtils {

    public static void JumpTo(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * The bundle's entries become the started screen's intent extras.
     */
    public static void JumpTo(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void JumpToForResult(Activity activity, Class<?> cls, int requestCode) {
        // The result comes back to this activity's onActivityResult with the same requestCode.
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }
}
