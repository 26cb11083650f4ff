/*
 * Gives subclasses one Handler, made by createHandler either on a given Looper or, by default, on
 * LooperProvider's shared background looper.
 */
package com.yandex.suggest.helpers;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public abstract class BaseHandlerWrapper<T extends Handler> {

    @NonNull
    protected static final LooperProvider LOOPER_PROVIDER = new LooperProvider();

    @NonNull
    protected final T handler;

    @NonNull
    private static Looper getSharedLooper() {
        return LOOPER_PROVIDER.getLooper();
    }

    protected BaseHandlerWrapper() {
        this(getSharedLooper());
    }

    protected BaseHandlerWrapper(@NonNull Looper looper) {
        this.handler = createHandler(looper);
    }

    /**
     * Runs inside the base constructor, before subclass field initializers, so implementations
     * must not use the subclass's own instance fields.
     */
    @NonNull
    protected abstract T createHandler(@NonNull Looper looper);
}
