// Stand-in for the AppMetrica SDK internals, which can't be had here.
package io.appmetrica.analytics.impl;

import android.content.Context;

/** Removes the service delay off the caller's thread. */
public class k2 implements Runnable {
    private final l2 delayManager;
    private final Context context;

    public k2(l2 delayManager, Context context) {
        this.delayManager = delayManager;
        this.context = context;
    }

    @Override
    public void run() {
        delayManager.b.c(context);
    }
}
