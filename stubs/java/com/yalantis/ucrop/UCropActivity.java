// Stand-in for uCrop's crop screen (com.yalantis.ucrop.UCropActivity): with no hand to drag the
// frame, it takes the largest centred area of the source image at the asked aspect ratio, scales
// it down to fit the maximum size, writes it as JPEG to the destination and returns at once.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        try {
            Bitmap source;
            Uri input = in.getParcelableExtra(UCrop.EXTRA_INPUT);
            try (InputStream is = "file".equals(input.getScheme()) ? new FileInputStream(input.getPath()) : getContentResolver().openInputStream(input)) {
                source = BitmapFactory.decodeStream(is);
            }
            if (source == null) throw new IOException("无法读取图片");
            int w = source.getWidth(), h = source.getHeight();
            float ax = in.getFloatExtra("aspectX", 0), ay = in.getFloatExtra("aspectY", 0);
            if (ax > 0 && ay > 0) {
                if (w * ay > h * ax) w = Math.max(1, Math.round(h * ax / ay));
                else h = Math.max(1, Math.round(w * ay / ax));
            }
            Bitmap crop = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
            int maxW = in.getIntExtra("maxWidth", 0), maxH = in.getIntExtra("maxHeight", 0);
            float scale = 1f;
            if (maxW > 0) scale = Math.min(scale, (float) maxW / w);
            if (maxH > 0) scale = Math.min(scale, (float) maxH / h);
            if (scale < 1f) {
                crop = Bitmap.createScaledBitmap(crop, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
            }
            try (OutputStream os = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
                if (!crop.compress(Bitmap.CompressFormat.JPEG, 90, os)) throw new IOException("无法保存图片");
            }
            // Only the output URI is returned. Real uCrop's result also carries the crop's aspect
            // ratio, pixel size and offsets, which are absent here.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        // The activity finishes inside onCreate on every path, so callers only ever get RESULT_OK
        // or RESULT_ERROR. They never get RESULT_CANCELED, which real uCrop returns when the user
        // leaves the crop screen.
        finish();
    }
}
