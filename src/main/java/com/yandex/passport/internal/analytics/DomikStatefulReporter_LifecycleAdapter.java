/*
 * Routes AndroidX Lifecycle events to a DomikStatefulReporter. ON_CREATE becomes a call to its
 * onCreate, ON_DESTROY becomes a call to its onDestroy, and every other event is ignored. When a
 * MethodCallsLogger is passed, a call runs only if the logger approves it.
 */
package com.yandex.passport.internal.analytics;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class DomikStatefulReporter_LifecycleAdapter implements GeneratedAdapter {
  final DomikStatefulReporter mReceiver;

  DomikStatefulReporter_LifecycleAdapter(DomikStatefulReporter receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    // The catch-all pass does nothing here, so only the per-event pass dispatches.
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
