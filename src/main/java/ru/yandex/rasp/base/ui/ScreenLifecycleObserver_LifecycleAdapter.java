/*
 * Routes lifecycle events of an owner to a ScreenLifecycleObserver: ON_RESUME calls its onResume
 * and ON_PAUSE its onPause, and all other events do nothing.
 */
package ru.yandex.rasp.base.ui;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Adaptor class for {@link ScreenLifecycleObserver}.
 */
@SuppressWarnings("ALL")
public class ScreenLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {

    final ScreenLifecycleObserver mReceiver;

    ScreenLifecycleObserver_LifecycleAdapter(ScreenLifecycleObserver receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The receiver has no catch-all handler, so the pass made for any event returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // With a logger present, the method runs only if the logger approves its name; without
            // one it always runs.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                mReceiver.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                mReceiver.onPause();
            }
            return;
        }
    }
}
