/*
 * Relays lifecycle events to a FragmentBackStack.BackStackEntry: ON_CREATE invokes onViewCreated
 * and ON_DESTROY invokes onViewDestroy, and all other events are ignored.
 */
package com.yandex.passport.internal.ui.base;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FragmentBackStack_BackStackEntry_LifecycleAdapter implements GeneratedAdapter {
    final FragmentBackStack.BackStackEntry backStackEntry;

    FragmentBackStack_BackStackEntry_LifecycleAdapter(FragmentBackStack.BackStackEntry mReceiver) {
        this.backStackEntry = mReceiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Events delivered as onAny are dropped; the entry only reacts to the two specific events
        // below.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // The event is ON_CREATE but the method called is onViewCreated, and that name is also
            // the key the logger approves.
            if (!hasLogger || logger.approveCall("onViewCreated", 1)) {
                backStackEntry.onViewCreated();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // ON_DESTROY maps to onViewDestroy under the same logger gate; a null logger means the
            // call always happens.
            if (!hasLogger || logger.approveCall("onViewDestroy", 1)) {
                backStackEntry.onViewDestroy();
            }
            return;
        }
    }
}
