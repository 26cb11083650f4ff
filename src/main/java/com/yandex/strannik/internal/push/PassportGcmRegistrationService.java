/*
 * Runs queued background work that asks the shared component holder's GcmRegistrar to register,
 * reporting any exception instead of letting it escape.
 */
package com.yandex.strannik.internal.push;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.yandex.strannik.core.ExceptionReporter;
import com.yandex.strannik.core.di.ComponentHolder;
import com.yandex.strannik.core.push.GcmRegistrar;

public class PassportGcmRegistrationService extends JobIntentService {

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        GcmRegistrar gcmRegistrar = ComponentHolder.getInstance().getGcmRegistrar();
        // A failed registration is only reported, so the work item still ends normally.
        try {
            gcmRegistrar.register();
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

}
