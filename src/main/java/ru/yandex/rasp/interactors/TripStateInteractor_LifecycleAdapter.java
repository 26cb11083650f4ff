/*
 * Routes lifecycle events to TripStateInteractor: ON_START calls startUpdates, ON_STOP calls
 * stopUpdates, and every other event is ignored.
 */
package ru.yandex.rasp.interactors;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class TripStateInteractor_LifecycleAdapter implements GeneratedAdapter {

    final TripStateInteractor interactor;

    TripStateInteractor_LifecycleAdapter(TripStateInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass does nothing; only the event-specific pass calls the interactor.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger, the method runs only if the logger approves the call by name; without
            // one, it always runs.
            if (!hasLogger || logger.approveCall("startUpdates", 1)) {
                interactor.startUpdates();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("stopUpdates", 1)) {
                interactor.stopUpdates();
            }
            return;
        }
    }
}
