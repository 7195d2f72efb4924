/*
 * Owns one OkHttpClient, one Gson and one main-thread Handler behind a lazy singleton, and turns a
 * URL plus a parameter map into a form POST or a GET. Every request goes through enqueue. enqueue
 * runs the callback's before hook, sends the call asynchronously and posts exactly one outcome
 * back to the main thread: success with the parsed bean, HTTP error, parse error or failure. The
 * target type comes from the callback's mType. Form bodies and query strings share one flattening
 * routine through the PairSink interface.
 */
package com.valdelix.pcr.netwrok;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.valdelix.pcr.utils.MyImageLoad;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The one HTTP client of the app.
 * <ul>
 * <li>Requests are form posts ({@code application/x-www-form-urlencoded}, UTF-8). A null map posts an
 * empty form. A value that is an array or a collection goes as one {@code key[]} pair per element;
 * a null value as an empty string; a {@link Bitmap} as Base64, as {@link MyImageLoad} encodes it; anything else as
 * {@code String.valueOf(value)}.</li>
 * <li>Cookies the server sets (the login session) are kept in memory and sent back.</li>
 * <li>Answers reach the callback on the main thread, see {@link BaseCallback} and its four kinds.</li>
 * <li>{@link #getParams()} is one shared map: screens fill it and post it. Once a request has been
 * built from it, it is emptied, so its keys do not ride along on the next request;
 * {@link #recyclerMap()} empties it too.</li>
 * </ul>
 */
public class OkHttpHelper {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built helper to
     * other threads.
     */
    private static volatile OkHttpHelper mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Gson mGson;
    private final Handler mHandler;
    /**
     * One instance for the whole process: getParams returns this very map, so keys put by one
     * screen stay until a request built from it, or recyclerMap, clears them.
     */
    private final HashMap<String, Object> mParams = new HashMap<>();

    private OkHttpHelper() {
        // Every request of the app, and the host probes derived from this client with newBuilder,
        // share these settings and this cookie jar.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new MemoryCookieJar())
                .build();
        mGson = new Gson();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static OkHttpHelper getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpHelper.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpHelper();
                }
            }
        }
        return mInstance;
    }

    public static OkHttpClient getmOkHttpClient() {
        return getInstance().mOkHttpClient;
    }

    // ---- parameter maps ----

    /** The shared parameter map (see the class comment). */
    @SuppressWarnings("unchecked")
    public <V> HashMap<String, V> getParams() {
        // The cast changes only the static type; the same map is returned, so callers may put
        // values of any type into it.
        return (HashMap<String, V>) mParams;
    }

    /** Empties the shared parameter map (BaseActivity.onDestroy). */
    public static void recyclerMap() {
        getInstance().mParams.clear();
    }

    /** A new empty map. */
    public static HashMap<String, Object> createParams() {
        return new HashMap<>();
    }

    /** A new empty map. */
    public <V> HashMap<String, V> newParams() {
        return new HashMap<>();
    }

    /** A new empty map. */
    public HashMap<String, Object> getBaseParams() {
        return new HashMap<>();
    }

    /** A new empty map. */
    public HashMap<String, String> getCommonParams() {
        return new HashMap<>();
    }

    /**
     * A new empty map for a signed GET URL: its keys are written with a trailing '='
     * ({@code "method="}) and it goes through MD5Utils.MD5ArrayMethod.
     */
    public static HashMap<String, Object> getNorMap() {
        return new HashMap<>();
    }

    // ---- shared objects ----

    public Gson getGson() {
        return mGson;
    }

    public Gson getmGson() {
        return mGson;
    }

    public Gson gson() {
        return mGson;
    }

    /** A Handler on the main thread. */
    public Handler getHandler() {
        return mHandler;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    // ---- requests ----

    /** Form post. */
    public void post(String url, Map<String, ?> params, BaseCallback<?> callback) {
        Request request;
        try {
            // The body is built before the finally block runs, so clearing the shared map cannot
            // lose values already copied into the form.
            request = new Request.Builder().url(url).post(formBody(params)).build();
        } catch (IllegalArgumentException e) {
            // Request.Builder.url throws for a malformed URL; the callback then gets a failure
            // with a null request and never its before hook, so a SpotsCallBack dialog is not
            // shown.
            failEarly(callback, e);
            return;
        } finally {
            // The test is identity, not equality: only the shared map is cleared, a caller's own
            // map is left as it was passed, and clearing happens even when building failed.
            if (params == mParams) {
                mParams.clear();
            }
        }
        enqueue(request, callback);
    }

    /** Form post (the older screens' name). */
    public void request(String url, Map<String, ?> params, BaseCallback<?> callback) {
        post(url, params, callback);
    }

    /** Form post. */
    public void postRequest(String url, Map<String, ?> params, BaseCallback<?> callback) {
        post(url, params, callback);
    }

    /** Form post of the plain values; no request of this helper is signed or encrypted. */
    public void postWithoutEncryption(String url, Map<String, ?> params, BaseCallback<?> callback) {
        post(url, params, callback);
    }

    /** GET; the parameters, if any, are added to the query string. */
    public void get(String url, Map<String, ?> params, BaseCallback<?> callback) {
        Request request;
        try {
            // HttpUrl.get throws IllegalArgumentException for a malformed URL, which is caught
            // below as in post.
            HttpUrl parsed = HttpUrl.get(url);
            if (params != null && !params.isEmpty()) {
                final HttpUrl.Builder builder = parsed.newBuilder();
                // Query values are flattened like form values: "ids" with {3, 5} adds ids[]=3 and
                // ids[]=5, percent-encoded by HttpUrl.
                forEachPair(params, builder::addQueryParameter);
                parsed = builder.build();
            }
            request = new Request.Builder().url(parsed).get().build();
        } catch (IllegalArgumentException e) {
            failEarly(callback, e);
            return;
        } finally {
            if (params == mParams) {
                mParams.clear();
            }
        }
        enqueue(request, callback);
    }

    static boolean isTokenError(int code) {
        // SimpleCallback and SpotsCallBack both send these statuses to onTokenError instead of
        // onError.
        return code == 400 || code == 401 || code == 403;
    }

    private void enqueue(final Request request, final BaseCallback<?> callback) {
        // Runs inline when already on the main thread, so a loading dialog is up before the call
        // is queued. Otherwise it is posted, and because every answer is posted later to the same
        // Handler, the before hook still runs first.
        runOnMain(() -> callback.dispatchBefore(request));
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection and timeout failures arrive on an OkHttp thread and are moved to the
                // main thread.
                mHandler.post(() -> callback.dispatchFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                if (!response.isSuccessful()) {
                    // The body is closed before the response is handed over, so callbacks get the
                    // status and headers but cannot read an error body.
                    response.close();
                    mHandler.post(() -> callback.dispatchHttpError(response, code));
                    return;
                }
                String body;
                // try-with-resources closes the body after string() has read it in full; callbacks
                // then use the parsed bean, not response.body().
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody != null ? responseBody.string() : "";
                } catch (IOException e) {
                    // A body that breaks off while being read is reported as a failure with no
                    // response, not as an HTTP error.
                    mHandler.post(() -> callback.dispatchFailure(request, e));
                    return;
                }
                final Object bean;
                try {
                    // Gson signals malformed JSON with unchecked exceptions such as
                    // JsonSyntaxException: a body "ok" for a bean type gives a parse error with
                    // code 200.
                    bean = parse(body, callback.mType);
                } catch (RuntimeException e) {
                    mHandler.post(() -> callback.dispatchParseError(response, code, e));
                    return;
                }
                mHandler.post(() -> callback.deliverSuccess(response, bean));
            }
        });
    }

    private Object parse(String body, Type type) {
        // String.class is also BaseCallback's fallback when it finds no concrete type, so those
        // callbacks get the text unparsed.
        if (type == String.class) {
            return body;
        }
        return mGson.fromJson(body, type);
    }

    /** A URL OkHttp cannot take: reported as a failure without a request. */
    private void failEarly(final BaseCallback<?> callback, IllegalArgumentException cause) {
        // Wrapped because dispatchFailure takes an IOException; the original exception stays as
        // the cause.
        final IOException e = new IOException(cause.getMessage(), cause);
        // Posted even when called on the main thread, so the callback never runs inside the post
        // or get call itself.
        mHandler.post(() -> callback.dispatchFailure(null, e));
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }

    private static FormBody formBody(Map<String, ?> params) {
        final FormBody.Builder builder = new FormBody.Builder();
        // A null map still produces an empty form body, so the request stays a POST.
        if (params != null) {
            forEachPair(params, builder::add);
        }
        return builder.build();
    }

    /**
     * Lets forEachPair feed both FormBody.Builder.add and HttpUrl.Builder.addQueryParameter; the
     * builder that addQueryParameter returns is ignored.
     */
    private interface PairSink {
        void add(String name, String value);
    }

    /** Flattens the map into name/value pairs as the class comment says. */
    private static void forEachPair(Map<String, ?> params, PairSink sink) {
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // HashMap allows one null key; it is dropped rather than sent.
            if (key == null) {
                continue;
            }
            // A null value is neither an array nor a collection, so it falls to the single-pair
            // branch as an empty string.
            if ((value != null && value.getClass().isArray()) || value instanceof Collection) {
                // "ids" with [3, 5] sends ids[]=3 and ids[]=5, and a key that already ends in []
                // is not doubled; an empty array or collection sends no pair, so the key is
                // absent.
                String arrayKey = key.endsWith("[]") ? key : key + "[]";
                Iterable<?> items = value instanceof Collection
                        ? (Collection<?>) value : arrayItems(value);
                for (Object item : items) {
                    sink.add(arrayKey, item == null ? "" : String.valueOf(item));
                }
            } else {
                sink.add(key, value == null ? "" : value instanceof Bitmap ? MyImageLoad.Bitmap2StrByBase64((Bitmap) value)
                        : String.valueOf(value));
            }
        }
    }

    /** The elements of an array of any component type, boxed. */
    private static List<Object> arrayItems(Object array) {
        // java.lang.reflect.Array also handles primitive arrays such as int[], which cannot be
        // cast to Object[]; Array.get boxes each element.
        int n = java.lang.reflect.Array.getLength(array);
        List<Object> items = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            items.add(java.lang.reflect.Array.get(array, i));
        }
        return items;
    }

    /** Keeps the server's cookies (the session) for the life of the process. */
    private static final class MemoryCookieJar implements CookieJar {
        /**
         * Guarded by the instance lock through the synchronized methods, because OkHttp calls the
         * jar from its worker threads.
         */
        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
            for (Cookie cookie : newCookies) {
                Iterator<Cookie> it = cookies.iterator();
                while (it.hasNext()) {
                    Cookie old = it.next();
                    // A new cookie replaces any stored cookie with the same name, domain and path.
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                // An already expired cookie is not kept, so a server that deletes a cookie by
                // sending a past expiry removes it here; OkHttp gives cookies without an expiry a
                // far-future expiresAt, so session cookies stay.
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    cookies.add(cookie);
                }
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> matching = new ArrayList<>();
            long now = System.currentTimeMillis();
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                // Expired cookies are pruned lazily, only when a request loads cookies.
                if (cookie.expiresAt() <= now) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    matching.add(cookie);
                }
            }
            return matching;
        }
    }
}
