/*
 * Turns BaseCallback's hooks into the three abstract methods every screen must write, plus an
 * optional onFailure; nothing runs before the request is sent.
 */
package com.valdelix.pcr.netwrok;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback without a loading dialog. Runs on the main thread.
 * <ul>
 * <li>HTTP 2xx: {@link #onSuccess} with the parsed body (business codes such as "2222" are the
 * screen's to check);</li>
 * <li>HTTP 400/401/403: {@link #onTokenError} (login screens read 400 as a wrong account or
 * password);</li>
 * <li>any other HTTP status, or a body that does not parse: {@link #onError};</li>
 * <li>no response: {@link #onFailure}, or {@link #onError} with a null response and code 0 when the
 * screen does not override onFailure.</li>
 * </ul>
 */
public abstract class SimpleCallback<T> extends BaseCallback<T> {

    private static final String TAG = "SimpleCallback";

    protected Context context;

    public SimpleCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(Response response, T t);

    public abstract void onError(Response response, int code, Exception e);

    public abstract void onTokenError(Response response, int code);

    public void onFailure(Request request, Exception e) {
        Log.w(TAG, "request failed: " + (request != null ? request.url() : ""), e);
    }

    /**
     * Empty because this kind has no before-request method.
     */
    @Override
    void dispatchBefore(Request request) {
    }

    @Override
    void dispatchSuccess(Response response, T bean) {
        onSuccess(response, bean);
    }

    @Override
    void dispatchHttpError(Response response, int code) {
        if (OkHttpHelper.isTokenError(code)) {
            onTokenError(response, code);
        } else {
            // Other statuses, such as 404 or 500, arrive with an IOException whose message is
            // "HTTP 404" or "HTTP 500", next to the code.
            onError(response, code, new IOException("HTTP " + code));
        }
    }

    @Override
    void dispatchParseError(Response response, int code, Exception e) {
        onError(response, code, e);
    }

    @Override
    void dispatchFailure(Request request, IOException e) {
        // onFailure runs first in every case; its default logs, and when it is not overridden
        // onError(null, 0, e) follows, so onError must allow a null response.
        onFailure(request, e);
        // A screen whose own class overrides onFailure gets the failure only there, even if that
        // override calls super.
        if (!overrides(SimpleCallback.class, "onFailure", Request.class, Exception.class)) {
            onError(null, 0, e);
        }
    }
}
