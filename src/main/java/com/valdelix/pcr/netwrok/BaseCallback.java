/*
 * Holds the parsed-body type and the five outcome hooks that OkHttpHelper calls for every request;
 * each callback kind turns these hooks into the methods its screens override. The body type is
 * found once, in the constructor, by walking the runtime class's generic superclasses, and
 * OkHttpHelper reads mType to choose between handing over the raw string and parsing with Gson.
 * Failure routing asks overrides() whether a screen replaced a handler, so an unhandled failure
 * can fall through to another method.
 */
package com.valdelix.pcr.netwrok;

import java.io.IOException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Common supertype of the four callback kinds OkHttpHelper accepts. OkHttpHelper reports each
 * outcome through the dispatch methods, on the main thread; each kind passes it on to the methods
 * its screens override.
 * <p>
 * The body is parsed into the type argument given where the callback is created
 * ({@code new SimpleCallback<VersionBean>(this) {...}}); {@code String} gets the raw body.
 */
public abstract class BaseCallback<T> {

    /** What a successful body is parsed into. */
    final Type mType;

    BaseCallback() {
        // getClass() is already the runtime subclass while this constructor runs, so the screen's
        // anonymous class is inspected here, before any subclass field is set.
        mType = typeArgument(getClass());
    }

    /** Before the call is sent. */
    abstract void dispatchBefore(Request request);

    /** HTTP 2xx, body parsed (null for an empty body). */
    abstract void dispatchSuccess(Response response, T bean);

    /** HTTP status other than 2xx. */
    abstract void dispatchHttpError(Response response, int code);

    /** HTTP 2xx whose body could not be parsed into {@link #mType}. */
    abstract void dispatchParseError(Response response, int code, Exception e);

    /** No response: connection, timeout or I/O failure. */
    abstract void dispatchFailure(Request request, IOException e);

    @SuppressWarnings("unchecked")
    final void deliverSuccess(Response response, Object bean) {
        // OkHttpHelper holds only a BaseCallback<?> and parses to Object, so it cannot call
        // dispatchSuccess directly; the object was built for mType, which is this callback's T.
        dispatchSuccess(response, (T) bean);
    }

    /**
     * Whether the callback's own class (a screen's subclass) declares the public method, rather
     * than inheriting it from {@code owner}. Used to send a failure to a handler the screen has.
     */
    final boolean overrides(Class<?> owner, String name, Class<?>... parameterTypes) {
        try {
            // getMethod also searches inherited public methods and reports the most derived
            // declarer: a screen's anonymous class that overrides onFailure(Request, Exception)
            // yields that anonymous class, not owner, so the result is true; the parameter types
            // must match exactly.
            return getClass().getMethod(name, parameterTypes).getDeclaringClass() != owner;
        } catch (NoSuchMethodException e) {
            // A name or signature that is not public on this class counts as not overridden.
            return false;
        }
    }

    /** The first type argument bound on the way up from the concrete class. */
    private static Type typeArgument(Class<?> cls) {
        Class<?> c = cls;
        // Only the first parameterized superclass met counts: for new
        // SimpleCallback<VersionBean>(ctx) {...} that is SimpleCallback<VersionBean>, which gives
        // VersionBean.
        while (c != null && c != BaseCallback.class) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                // A class declared as X<T> extends SpotsCallBack<T> and created as new X<Foo>(...)
                // without braces reaches SpotsCallBack<T>, whose argument is the variable T, so
                // such a callback receives the raw body.
                if (arg instanceof Class || arg instanceof ParameterizedType || arg instanceof GenericArrayType) {
                    return arg;
                }
                // a type variable: nothing concrete is known here, hand over the raw body
                return String.class;
            }
            // A raw superclass carries no type argument, so the walk goes one level up.
            c = c.getSuperclass();
        }
        return String.class;
    }
}
