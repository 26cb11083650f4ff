/*
 * Routes lifecycle events from a LifecycleOwner to a MyNativeAdLoader: only ON_DESTROY is acted
 * on, by calling the receiver's onDestroyOwner.
 */
package ru.yandex.rasp.util.nativead;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MyNativeAdLoader_LifecycleAdapter implements GeneratedAdapter {

    final MyNativeAdLoader mReceiver;

    MyNativeAdLoader_LifecycleAdapter(MyNativeAdLoader receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            // Calls flagged onAny return immediately, so onDestroyOwner runs only on the
            // event-specific pass.
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // When a logger is supplied, approveCall returns false for a repeated call, so
            // onDestroyOwner is not invoked twice through the same logger; without a logger it is
            // always called.
            if (!hasLogger || logger.approveCall("onDestroyOwner", 1)) {
                mReceiver.onDestroyOwner();
            }
        }
    }
}
