/*
 * Lifecycle adapter that forwards start, resume and stop events to the observer's onAppStart,
 * onAppResume and onAppStop; every other event is ignored.
 */
package ru.yandex.rasp.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class NetworkAvailabilityManager_ProcessLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    final NetworkAvailabilityManager.ProcessLifecycleObserver mReceiver;

    NetworkAvailabilityManager_ProcessLifecycleObserver_LifecycleAdapter(NetworkAvailabilityManager.ProcessLifecycleObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The observer has no ON_ANY handler, so the catch-all pass does nothing.
        if (onAny) {
            return;
        }
        if (event.equals(Lifecycle.Event.ON_START)) {
            // When a logger is passed, approveCall keeps the same method from running twice for
            // one event; with no logger the call goes straight through.
            if (!hasLogger || logger.approveCall("onAppStart", 1)) {
                mReceiver.onAppStart();
            }
            return;
        }
        if (event.equals(Lifecycle.Event.ON_RESUME)) {
            if (!hasLogger || logger.approveCall("onAppResume", 1)) {
                mReceiver.onAppResume();
            }
            return;
        }
        if (event.equals(Lifecycle.Event.ON_STOP)) {
            if (!hasLogger || logger.approveCall("onAppStop", 1)) {
                mReceiver.onAppStop();
            }
        }
    }
}
