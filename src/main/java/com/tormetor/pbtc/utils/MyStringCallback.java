package com.tormetor.pbtc.utils;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tormetor.pbtc.app.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the envelope {"code":200,"msg":"...","data":...}. Code 200 hands the whole body to
 * onTransformSuccess. Any other code, a body that is not such JSON or a network error shows the
 * msg (or a network-error text) as a tip and calls onTransformError.
 */
public abstract class MyStringCallback extends StringCallback {
    private static final String NET_ERROR = "网络异常，请稍后重试";

    public abstract void onTransformSuccess(String result);

    public abstract void onTransformError(ErrorBean errorBean);

    @Override
    public void onSuccess(Response<String> response) {
        String body = response.body();
        int code;
        String msg;
        try {
            JSONObject object = new JSONObject(body);
            code = object.optInt("code", -1);
            msg = object.optString("msg", NET_ERROR);
        } catch (JSONException e) {
            fail(-1, NET_ERROR);
            return;
        }
        if (code == 200) {
            onTransformSuccess(body);
        } else {
            fail(code, msg);
        }
    }

    @Override
    public void onError(Response<String> response) {
        if (response.getException() != null) {
            response.getException().printStackTrace();
        }
        fail(response.code(), NET_ERROR);
    }

    private void fail(int code, String msg) {
        CommonTools.showTips(MyApplication.getContext(), msg);
        onTransformError(new ErrorBean(code, msg));
    }

    /**
     * The envelope's "msg", "" when the body has none.
     */
    protected static String msgOf(String body) {
        try {
            return new JSONObject(body).optString("msg");
        } catch (JSONException e) {
            return "";
        }
    }
}
