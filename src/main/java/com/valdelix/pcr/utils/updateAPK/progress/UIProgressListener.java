/*
 * Moves progress reports from the reading thread to the main thread. There, each report calls
 * onUIStart once per instance before the first progress call, then onUIProgress, then onUIFinish
 * for the report marked done.
 */
package com.valdelix.pcr.utils.updateAPK.progress;

import android.os.Handler;
import android.os.Looper;

/**
 * Download progress on the main thread: onUIStart once at the first bytes, onUIProgress on every
 * read, onUIFinish once when the body has been read. ProgressHelper feeds it from the network
 * thread.
 */
public abstract class UIProgressListener {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only read and written inside the posted runnables, so only on the main thread. It is never
     * reset, so a reused listener does not start again.
     */
    private boolean started;

    public abstract void onUIProgress(long bytesRead, long contentLength, boolean done);

    public void onUIStart(long bytesRead, long contentLength, boolean done) {
    }

    public void onUIFinish(long bytesRead, long contentLength, boolean done) {
    }

    /** Called on the network thread for every read of the body. */
    void update(final long bytesRead, final long contentLength, final boolean done) {
        // Each read posts one runnable, so the reports arrive on the main thread in the order the
        // reads happened.
        handler.post(() -> {
            if (!started) {
                started = true;
                onUIStart(bytesRead, contentLength, done);
            }
            onUIProgress(bytesRead, contentLength, done);
            if (done) {
                onUIFinish(bytesRead, contentLength, done);
            }
        });
    }
}
