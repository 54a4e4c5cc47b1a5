// Stand-in for OkGo's com.lzy.okgo.request.PostRequest: collects a tag and form parameters, then
// posts them through OkHttp (url-encoded, or multipart when a File is among them) and reports to
// the callback on the main thread, unless OkGo.cancelTag cancelled the call first.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {
    private final String url;
    private Object tag;
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final List<Map.Entry<String, File>> files = new ArrayList<>();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** A text value replaces an earlier one under the same key. */
    public PostRequest<T> params(String key, String value) {
        fields.put(key, value == null ? "" : value);
        return this;
    }

    /** Files add up: several files under one key go as several parts. */
    public PostRequest<T> params(String key, File file) {
        files.add(new SimpleEntry<>(key, file));
        return this;
    }

    public void execute(final StringCallback callback) {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : fields.entrySet()) form.add(e.getKey(), e.getValue());
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : fields.entrySet()) multi.addFormDataPart(e.getKey(), e.getValue());
            for (Map.Entry<String, File> e : files) {
                File f = e.getValue();
                String type = URLConnection.guessContentTypeFromName(f.getName());
                multi.addFormDataPart(e.getKey(), f.getName(),
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), f));
            }
            body = multi.build();
        }
        Request request = new Request.Builder().url(url).tag(tag).post(body).build();
        final Handler main = new Handler(Looper.getMainLooper());
        Call sent = OkGo.CLIENT.newCall(request);
        OkGo.PENDING.add(sent);
        sent.enqueue(new Callback() {
            /** Runs the answer on the main thread unless OkGo.cancelTag cancelled the call first. */
            private void deliver(Call call, Runnable answer) {
                main.post(() -> {
                    OkGo.PENDING.remove(call);
                    if (!call.isCanceled()) answer.run();
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, () -> callback.onError(new Response<>(null, -1, e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                String text;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                int code = response.code();
                if (response.isSuccessful()) {
                    deliver(call, () -> callback.onSuccess(new Response<>(text, code, null)));
                } else {
                    IOException error = new IOException("HTTP " + code);
                    deliver(call, () -> callback.onError(new Response<>(text, code, error)));
                }
            }
        });
    }
}
