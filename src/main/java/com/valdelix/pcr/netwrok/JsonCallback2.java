package com.valdelix.pcr.netwrok;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The older callback, second form. Runs on the main thread. As {@link JsonCallback}, an outcome
 * goes down a chain until it meets a method the screen overrides:
 * <ul>
 * <li>HTTP status other than 2xx: onHttpError, onResponseError, onResponseFailed, onCodeError,
 * onErrorCode, onResponseCode, onError(Response, int), then on into the second chain;</li>
 * <li>a body that does not parse, or the end of the first chain: onHttpException, onException,
 * onFailure(Response, int, Exception), onError(Response, int, Exception), which only logs.</li>
 * </ul>
 * No response at all goes to {@link #onFailure(Request, Exception)}, which passes it to
 * {@link #onError(Request, Exception)}; when the screen overrides neither, to the second chain with
 * a null response and code 0. {@link #onBeforeRequest} runs before the call is sent.
 */
public abstract class JsonCallback2<T> extends BaseCallback<T> {

    private static final String TAG = "JsonCallback2";

    protected Context context;

    public JsonCallback2(Context context) {
        this.context = context;
    }

    public void onBeforeRequest(Request request) {
    }

    public void onSuccess(Response response, T t) {
    }

    public void onFailure(Request request, Exception e) {
        onError(request, e);
    }

    public void onError(Request request, Exception e) {
        Log.w(TAG, "request failed: " + (request != null ? request.url() : ""), e);
    }

    // first chain: HTTP status

    public void onHttpError(Response response, int code) {
        onResponseError(response, code);
    }

    public void onResponseError(Response response, int code) {
        onResponseFailed(response, code);
    }

    public void onResponseFailed(Response response, int code) {
        onCodeError(response, code);
    }

    public void onCodeError(Response response, int code) {
        onErrorCode(response, code);
    }

    public void onErrorCode(Response response, int code) {
        onResponseCode(response, code);
    }

    public void onResponseCode(Response response, int code) {
        onError(response, code);
    }

    public void onError(Response response, int code) {
        onHttpException(response, code, new IOException("HTTP " + code));
    }

    // second chain: exceptions

    public void onHttpException(Response response, int code, Exception e) {
        onException(response, code, e);
    }

    public void onException(Response response, int code, Exception e) {
        onFailure(response, code, e);
    }

    public void onFailure(Response response, int code, Exception e) {
        onError(response, code, e);
    }

    public void onError(Response response, int code, Exception e) {
        Log.w(TAG, "response not handled, code " + code, e);
    }

    @Override
    void dispatchBefore(Request request) {
        onBeforeRequest(request);
    }

    @Override
    void dispatchSuccess(Response response, T bean) {
        onSuccess(response, bean);
    }

    @Override
    void dispatchHttpError(Response response, int code) {
        onHttpError(response, code);
    }

    @Override
    void dispatchParseError(Response response, int code, Exception e) {
        onHttpException(response, code, e);
    }

    @Override
    void dispatchFailure(Request request, IOException e) {
        onFailure(request, e);
        if (!overrides(JsonCallback2.class, "onFailure", Request.class, Exception.class)
                && !overrides(JsonCallback2.class, "onError", Request.class, Exception.class)) {
            onHttpException(null, 0, e);
        }
    }
}
