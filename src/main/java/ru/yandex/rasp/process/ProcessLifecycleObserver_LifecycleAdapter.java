/*
 * Routes lifecycle events to ProcessLifecycleObserver: ON_RESUME, ON_PAUSE and ON_DESTROY call
 * onResume, onPause and onDestroy. Any other event, and any onAny pass, does nothing.
 */
package ru.yandex.rasp.process;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ProcessLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
  final ProcessLifecycleObserver observer;

  ProcessLifecycleObserver_LifecycleAdapter(ProcessLifecycleObserver observer) {
    this.observer = observer;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      // approveCall lets the logger refuse a repeat call of the same method during one dispatch;
      // with no logger the call always goes through.
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        this.observer.onResume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        this.observer.onPause();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        this.observer.onDestroy();
      }
      return;
    }
  }
}
