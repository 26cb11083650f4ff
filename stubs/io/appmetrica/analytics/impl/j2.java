// Stand-in for the AppMetrica SDK internals, which can't be had here.
package io.appmetrica.analytics.impl;

import android.content.Context;

/** Stores the service delay off the caller's thread. */
public class j2 implements Runnable {
    private final l2 delayManager;
    private final Context context;
    private final long delay;

    public j2(l2 delayManager, Context context, long delay) {
        this.delayManager = delayManager;
        this.context = context;
        this.delay = delay;
    }

    @Override
    public void run() {
        delayManager.b.a(context, delay);
    }
}
