/*
 * Routes Android lifecycle events to a ScreenshotDisabler. callMethods reacts only to ON_CREATE
 * and ON_DESTROY, calling onCreate and onDestroy on the receiver. Every other event, and any call
 * with onAny set, does nothing.
 */
package com.yandex.passport.internal.ui.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ScreenshotDisabler_LifecycleAdapter implements GeneratedAdapter {

    /**
     * The ScreenshotDisabler that receives the forwarded calls, fixed at construction.
     */
    final ScreenshotDisabler mReceiver;

    ScreenshotDisabler_LifecycleAdapter(ScreenshotDisabler receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The receiver has no handler for any-event callbacks, so that pass is skipped entirely.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_CREATE) {
            // With no logger the call always goes through. With a logger, the receiver method runs
            // only when approveCall returns true for that method name.
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                mReceiver.onCreate();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                mReceiver.onDestroy();
            }
            return;
        }
    }
}
