// Stand-in for OkGo (com.lzy.okgo.OkGo): the entry point the screens call as OkGo.<String>post(url).
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    /** One shared OkHttp client for every request. */
    public static final OkHttpClient CLIENT = new OkHttpClient();
    /** Calls whose answer has not yet reached their callback. */
    public static final Set<Call> PENDING = Collections.synchronizedSet(new HashSet<>());
    private static final OkGo INSTANCE = new OkGo();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Cancels the calls sent under this tag whose answer has not yet reached their callback; those callbacks never run. */
    public OkGo cancelTag(Object tag) {
        synchronized (PENDING) {
            for (Call call : PENDING) if (tag.equals(call.request().tag())) call.cancel();
        }
        return this;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
