/*
 * Sets or removes a service delay through the shared manager held in m2.a. The two-argument
 * overloads pass runSynchronously as false. Each three-argument method uses the application
 * context, makes the same two preparatory calls, then calls b directly or wraps the work in a k2
 * or j2 task for execute.
 */
package io.appmetrica.analytics;

import android.content.Context;

import androidx.annotation.NonNull;

import io.appmetrica.analytics.impl.j2;
import io.appmetrica.analytics.impl.k2;
import io.appmetrica.analytics.impl.l2;
import io.appmetrica.analytics.impl.m2;

public final class AppMetricaSystemUtils {
    public static void removeMetricaServiceDelay(@NonNull Context context) {
        removeMetricaServiceDelay(context, false);
    }

    public static void setMetricaServiceDelay(@NonNull Context context, long delay) {
        setMetricaServiceDelay(context, delay, false);
    }

    public static void removeMetricaServiceDelay(@NonNull Context context, boolean runSynchronously) {
        l2 delayManager = m2.a;
        Context applicationContext = context.getApplicationContext();
        delayManager.c.a.a(applicationContext);
        delayManager.d.a(applicationContext);
        // When true, the removal runs on the calling thread before returning; otherwise it is
        // handed off as a k2 task.
        if (runSynchronously) {
            delayManager.b.c(applicationContext);
        } else {
            delayManager.a.execute(new k2(delayManager, applicationContext));
        }
    }

    public static void setMetricaServiceDelay(@NonNull Context context, long delay, boolean runSynchronously) {
        l2 delayManager = m2.a;
        Context applicationContext = context.getApplicationContext();
        delayManager.c.a.a(applicationContext);
        // Clamp the delay to the range [0, 10000]
        long clampedDelay = 0;
        // Negative input keeps 0 and large input is capped: -5 gives 0, 3000 stays 3000, 25000
        // gives 10000.
        if (delay >= 0) {
            clampedDelay = delay;
            if (delay > 10000) {
                clampedDelay = 10000;
            }
        }
        delayManager.d.a(applicationContext);
        if (runSynchronously) {
            delayManager.b.a(applicationContext, clampedDelay);
        } else {
            delayManager.a.execute(new j2(delayManager, applicationContext, clampedDelay));
        }
    }
}
