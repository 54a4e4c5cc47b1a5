// Stand-in for OkGo's com.lzy.okgo.callback.StringCallback: receives the body as a String on the
// main thread; onSuccess for an HTTP 2xx answer, onError for a network failure or another status.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {
    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}
