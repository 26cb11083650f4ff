/*
 * A Handler that passes each message to a Callback reached through a WeakReference, so queued
 * messages do not keep the callback, or anything it captures, reachable. Once the callback has
 * been collected, messages are dropped without error, so owners must keep their own strong
 * reference to it.
 */
package com.yandex.pulse.metrics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    private final WeakReference<Callback> callbackRef;

    public interface Callback {
        void onMessage(final Message message);
    }

    @SuppressWarnings("unused")
    public WeakHandler(Looper looper, Callback callback) {
        super(looper);
        callbackRef = new WeakReference<>(callback);
    }

    /**
     * Uses the Looper of the constructing thread, as Handler's no-argument constructor does.
     */
    public WeakHandler(Callback callback) {
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = callbackRef.get();
        if (callback == null) {
            return;
        }

        callback.onMessage(msg);
    }
}
