/*
 * Reroutes parts of JsonCallback's chains through extra default methods and keeps its dispatch
 * hooks, so screens written against these method names still get their outcome. The ends of both
 * chains and the no-response decision stay in JsonCallback. This class only changes which method
 * each link calls and which overrides count as handling a failure.
 */
package com.valdelix.pcr.netwrok;

import android.content.Context;
import android.util.Log;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The older callback, second form: a {@link JsonCallback} whose chains take other turns. An
 * outcome goes down a chain until it meets a method the screen overrides:
 * <ul>
 * <li>HTTP status other than 2xx: onHttpError, onResponseError, onResponseFailed, onCodeError,
 * onErrorCode, onResponseCode, onError(Response, int), then on into the second chain;</li>
 * <li>a body that does not parse, or the end of the first chain: onHttpException, onException,
 * onFailure(Response, int, Exception), onError(Response, int, Exception), which only logs.</li>
 * </ul>
 * No response at all goes to {@link #onFailure(Request, Exception)}, which passes it to
 * {@link #onError(Request, Exception)}; when the screen overrides neither, to the second chain with
 * a null response and code 0. {@link #onSuccess} need not be overridden.
 */
public abstract class JsonCallback2<T> extends JsonCallback<T> {

    private static final String TAG = "JsonCallback2";

    public JsonCallback2(Context context) {
        super(context);
    }

    /**
     * Empty, so a screen that overrides only error methods still compiles; a successful result is
     * then dropped.
     */
    @Override
    public void onSuccess(Response response, T t) {
    }

    @Override
    public void onFailure(Request request, Exception e) {
        onError(request, e);
    }

    public void onError(Request request, Exception e) {
        Log.w(TAG, "request failed: " + (request != null ? request.url() : ""), e);
    }

    // first chain: HTTP status

    @Override
    public void onErrorCode(Response response, int code) {
        // Replacing this link skips JsonCallback's onFailure(Response, int), so a screen in this
        // form that overrides that method never receives an HTTP status there.
        onResponseCode(response, code);
    }

    public void onResponseCode(Response response, int code) {
        onError(response, code);
    }

    // second chain: exceptions

    @Override
    public void onException(Response response, int code, Exception e) {
        onFailure(response, code, e);
    }

    public void onFailure(Response response, int code, Exception e) {
        onError(response, code, e);
    }

    @Override
    boolean handlesFailure() {
        // Both names count because onFailure passes straight on to onError(Request, Exception): a
        // screen that overrides either one has taken the failure, so no null-response call
        // follows.
        return overrides(JsonCallback2.class, "onFailure", Request.class, Exception.class)
                || overrides(JsonCallback2.class, "onError", Request.class, Exception.class);
    }
}
