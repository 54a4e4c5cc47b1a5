// Stand-in for AMap search's com.amap.api.services.help.Inputtips: suggestions for the typed text
// from the place list of the stand-in (core.Places), answering code 1000 later on the main thread.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        for (PoiItem item : Places.find(query.keyword, query.cityLimit ? query.city : "")) tips.add(new Tip(item.getTitle()));
        final InputtipsListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> { if (l != null) l.onGetInputtips(tips, 1000); });
    }
}
