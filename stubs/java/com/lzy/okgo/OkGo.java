// Stand-in for OkGo (com.lzy.okgo.OkGo): the entry point the screens call as OkGo.<String>post(url).
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    /** One shared OkHttp client for every request. */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
