/*
 * Relays lifecycle events to DismissHelper, mapping ON_RESUME to onResume and ON_PAUSE to onPause;
 * every other event is ignored.
 */
package com.yandex.passport.internal.ui.autologin;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Adapter for calling lifecycle methods on {@link DismissHelper}.
 */
public class DismissHelper_LifecycleAdapter implements GeneratedAdapter {
    final DismissHelper dismissHelper;

    DismissHelper_LifecycleAdapter(DismissHelper dismissHelper) {
        this.dismissHelper = dismissHelper;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass does nothing here; only the pass for a specific event reaches the helper.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // With a logger, the call runs only if approveCall accepts the method name, which lets
            // the logger suppress a repeated call; without one, onResume is called directly.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                dismissHelper.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            // Same gate as ON_RESUME, keyed by the name onPause.
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                dismissHelper.onPause();
            }
            return;
        }
    }
}
