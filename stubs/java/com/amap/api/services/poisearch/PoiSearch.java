// Stand-in for AMap search's com.amap.api.services.poisearch.PoiSearch: a keyword search, in a city
// when one is given, over the place list of the stand-in (core.Places), one page at a time (pages
// counted from 0). It answers code 1000 later on the main thread, as the remote search would.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword, city;
        int pageSize = 20, pageNum;
        boolean subPois;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void requireSubPois(boolean require) {
            subPois = require;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }

        public void setPageNum(int num) {
            pageNum = num;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        List<PoiItem> all = Places.find(query.keyword, query.city);
        int from = Math.min(all.size(), Math.max(0, query.pageNum) * query.pageSize);
        final PoiResult result = new PoiResult(all.subList(from, Math.min(all.size(), from + query.pageSize)));
        final OnPoiSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> { if (l != null) l.onPoiSearched(result, 1000); });
    }
}
