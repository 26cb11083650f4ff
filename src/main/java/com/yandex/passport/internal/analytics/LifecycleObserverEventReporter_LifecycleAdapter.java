/*
 * Forwards AndroidX Lifecycle create and destroy events to the matching onCreate and onDestroy
 * methods of a LifecycleObserverEventReporter, and drops all other events. A non-null
 * MethodCallsLogger can block a call by refusing approval for it.
 */
package com.yandex.passport.internal.analytics;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LifecycleObserverEventReporter_LifecycleAdapter implements GeneratedAdapter {
  final LifecycleObserverEventReporter mReceiver;

  LifecycleObserverEventReporter_LifecycleAdapter(LifecycleObserverEventReporter receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    // Returns at once on the catch-all pass, so each event triggers at most one receiver call.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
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
