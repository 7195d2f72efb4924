/*
 * Wraps BaseCallback's hooks with a loading dialog. The dialog is shown from onBeforeRequest and
 * dismissed at the top of every outcome hook, and the outcome is then passed on as in
 * SimpleCallback. Only onError is abstract. The other handlers default to dismissing the dialog,
 * so a screen that calls super on them dismisses it a second time with no effect.
 */
package com.valdelix.pcr.netwrok;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback that shows the given loading dialog (may be null) while the request runs and dismisses
 * it when any answer or failure comes back, before the screen's method runs. Outcomes go to the
 * methods as in {@link SimpleCallback}.
 */
public abstract class SpotsCallBack<T> extends BaseCallback<T> {

    private static final String TAG = "SpotsCallBack";

    protected Context context;
    protected Dialog mDialog;

    public SpotsCallBack(Context context, Dialog loadDialog) {
        this.context = context;
        this.mDialog = loadDialog;
    }

    /** Shows the loading dialog. */
    public void onBeforeRequest(Request request) {
        // A screen that overrides onBeforeRequest without calling super gets no dialog.
        showDialog();
    }

    public void onSuccess(Response response, T t) {
        // dispatchSuccess has already dismissed the dialog, so this second dismissDialog returns
        // early because the dialog is no longer showing.
        dismissDialog();
    }

    public abstract void onError(Response response, int code, Exception e);

    public void onTokenError(Response response, int code) {
        dismissDialog();
    }

    public void onFailure(Request request, Exception e) {
        dismissDialog();
        Log.w(TAG, "request failed: " + (request != null ? request.url() : ""), e);
    }

    @Override
    void dispatchBefore(Request request) {
        onBeforeRequest(request);
    }

    @Override
    void dispatchSuccess(Response response, T bean) {
        dismissDialog();
        onSuccess(response, bean);
    }

    @Override
    void dispatchHttpError(Response response, int code) {
        dismissDialog();
        if (OkHttpHelper.isTokenError(code)) {
            onTokenError(response, code);
        } else {
            onError(response, code, new IOException("HTTP " + code));
        }
    }

    @Override
    void dispatchParseError(Response response, int code, Exception e) {
        dismissDialog();
        onError(response, code, e);
    }

    @Override
    void dispatchFailure(Request request, IOException e) {
        dismissDialog();
        onFailure(request, e);
        // onFailure defaults to dismiss-and-log, so a screen that does not override it also gets
        // onError(null, 0, e); its onError must therefore allow a null response.
        if (!overrides(SpotsCallBack.class, "onFailure", Request.class, Exception.class)) {
            onError(null, 0, e);
        }
    }

    private void showDialog() {
        // isShowing makes a repeated call harmless, for example when two requests share one
        // dialog.
        if (mDialog == null || mDialog.isShowing()) {
            return;
        }
        // An activity that is already finishing gets no dialog; only an Activity context is
        // checked, and any other context goes straight to show.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            mDialog.show();
        } catch (RuntimeException e) {
            // the window is gone (activity closing): nothing to show on
            Log.w(TAG, "loading dialog not shown", e);
        }
    }

    private void dismissDialog() {
        if (mDialog == null || !mDialog.isShowing()) {
            return;
        }
        try {
            // dismiss can throw once the activity's window is gone; the error is logged and the
            // answer still reaches the screen.
            mDialog.dismiss();
        } catch (RuntimeException e) {
            Log.w(TAG, "loading dialog not dismissed", e);
        }
    }
}
