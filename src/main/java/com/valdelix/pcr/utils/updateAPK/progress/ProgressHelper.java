/*
 * Adds download progress to an OkHttp client. A network interceptor replaces each response body
 * with one whose source counts the bytes read. On every read it passes the running total, the
 * declared length and an end flag to the UIProgressListener, which forwards them to the main
 * thread. Progress is therefore reported only as fast as the caller reads the body.
 */
package com.valdelix.pcr.utils.updateAPK.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Download progress for OkHttp: a client whose response bodies report every read to a listener.
 */
public class ProgressHelper {

    /** A copy of {@code client} that reports the reading of each response body to {@code listener}. */
    public static OkHttpClient addProgressResponseListener(OkHttpClient client, final UIProgressListener listener) {
        // newBuilder() leaves the given client unchanged. Installed as a network interceptor, the
        // lambda wraps the body of every network response the new client receives.
        return client.newBuilder()
                .addNetworkInterceptor(chain -> {
                    Response original = chain.proceed(chain.request());
                    return original.newBuilder()
                            .body(new ProgressResponseBody(original.body(), listener))
                            .build();
                })
                .build();
    }

    private static final class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final UIProgressListener listener;
        /**
         * Created on the first source() call and reused afterwards, so all reads go through one
         * counting stream and the total is never restarted.
         */
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, UIProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            // This is -1 when the length is unknown, and the listener then receives -1 as the
            // length.
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(counting(body.source()));
            }
            return source;
        }

        private Source counting(Source delegate) {
            return new ForwardingSource(delegate) {
                long total;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // The end-of-stream -1 adds nothing. For example, a 1000-byte body read as 600
                    // and then 400 reports 600 and 1000, then 1000 again with done true.
                    total += read != -1 ? read : 0;
                    listener.update(total, body.contentLength(), read == -1);
                    return read;
                }
            };
        }
    }
}
