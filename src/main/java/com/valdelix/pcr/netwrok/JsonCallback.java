/*
 * Maps the five BaseCallback hooks onto the overridable methods of the older screens. Each outcome
 * falls through a chain of default methods until a method the screen replaced stops it. Only
 * onSuccess must be written; every other default either calls the next link or logs. Whether a
 * failure with no response also falls through is decided by handlesFailure, which the subclass
 * redefines.
 */
package com.valdelix.pcr.netwrok;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The older callback. Runs on the main thread. Each screen overrides the few methods it cares
 * about; an outcome goes down one of two chains until it meets a method the screen overrides:
 * <ul>
 * <li>HTTP status other than 2xx (status in {@code code}): onHttpError, onResponseError,
 * onResponseFailed, onCodeError, onErrorCode, onFailure(Response, int), onError(Response, int),
 * then on into the second chain;</li>
 * <li>a body that does not parse, or the end of the first chain: onHttpException, onException,
 * onError(Response, int, Exception), which only logs.</li>
 * </ul>
 * No response at all goes to {@link #onFailure(Request, Exception)}; when the screen does not
 * override it, to the second chain with a null response and code 0. Before the call is sent,
 * {@link #onBeforeRequest} and {@link #onStart} run.
 */
public abstract class JsonCallback<T> extends BaseCallback<T> {

    private static final String TAG = "JsonCallback";

    /**
     * Kept for subclasses and screens; nothing in this class reads it.
     */
    protected Context context;

    public JsonCallback(Context context) {
        this.context = context;
    }

    public void onBeforeRequest(Request request) {
    }

    public void onStart(Request request) {
    }

    public abstract void onSuccess(Response response, T t);

    /**
     * The default only logs; when a screen leaves it alone, dispatchFailure also sends the error
     * down the second chain.
     */
    public void onFailure(Request request, Exception e) {
        Log.w(TAG, "request failed: " + (request != null ? request.url() : ""), e);
    }

    // first chain: HTTP status

    public void onHttpError(Response response, int code) {
        // Example: a screen that overrides only onCodeError receives an HTTP 500 after
        // onHttpError, onResponseError and onResponseFailed have each passed it on; an override
        // that does not call super ends the chain there.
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
        onFailure(response, code);
    }

    public void onFailure(Response response, int code) {
        onError(response, code);
    }

    public void onError(Response response, int code) {
        // Wraps the status in an IOException so that the second chain, which expects an exception,
        // can take HTTP errors that reached the end of the first chain.
        onHttpException(response, code, new IOException("HTTP " + code));
    }

    // second chain: exceptions

    public void onHttpException(Response response, int code, Exception e) {
        onException(response, code, e);
    }

    public void onException(Response response, int code, Exception e) {
        onError(response, code, e);
    }

    public void onError(Response response, int code, Exception e) {
        Log.w(TAG, "response not handled, code " + code, e);
    }

    @Override
    void dispatchBefore(Request request) {
        onBeforeRequest(request);
        onStart(request);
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
        // A parse error skips the status chain because its status was 2xx.
        onHttpException(response, code, e);
    }

    @Override
    void dispatchFailure(Request request, IOException e) {
        // onFailure always runs first, even when the fall-through follows.
        onFailure(request, e);
        if (!handlesFailure()) {
            // Screens that override second-chain methods must allow a null response and code 0,
            // which mark a failure with no response.
            onHttpException(null, 0, e);
        }
    }

    /** Whether the screen's callback takes a failure with no response itself. */
    boolean handlesFailure() {
        // The subclass redefines this check so that a failure it has already taken is not sent
        // down the chain again.
        return overrides(JsonCallback.class, "onFailure", Request.class, Exception.class);
    }
}
