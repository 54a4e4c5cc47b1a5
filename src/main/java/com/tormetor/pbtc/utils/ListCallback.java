/*
 * Binds one response to a BaseQuickAdapter: MyStringCallback passes only code-200 bodies to
 * onTransformSuccess, which then replaces the adapter's whole data.
 */
package com.tormetor.pbtc.utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Shows the envelope's "data" array, read as a list of T, in the adapter; errors only show
 * MyStringCallback's tip.
 */
public class ListCallback<T> extends MyStringCallback {
    private final BaseQuickAdapter<T, ?> adapter;
    /**
     * Keeps the full List<T> type, which Gson needs because generic arguments are erased at
     * runtime.
     */
    private final TypeToken<List<T>> type;

    public ListCallback(BaseQuickAdapter<T, ?> adapter, TypeToken<List<T>> type) {
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public void onTransformSuccess(String response) {
        try {
            // A body without a "data" array throws JSONException, which is caught below, so the
            // rows stay as they were; "data":[] clears them.
            String data = new JSONObject(response).getJSONArray("data").toString();
            List<T> list = new Gson().fromJson(data, type.getType());
            adapter.setNewData(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTransformError(ErrorBean errorBean) {
    }
}
