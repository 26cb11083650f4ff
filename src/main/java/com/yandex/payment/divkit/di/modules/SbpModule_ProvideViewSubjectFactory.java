/*
 * Supplies the ViewReadySubject that the observer and observable factories consume, taking it from
 * SbpModule each time get() runs with no caching here.
 */
package com.yandex.payment.divkit.di.modules;

import com.yandex.payment.divkit.di.ViewReadySubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SbpModule_ProvideViewSubjectFactory implements Factory<ViewReadySubject> {
    private final SbpModule module;

    private SbpModule_ProvideViewSubjectFactory(SbpModule module) {
        this.module = module;
    }

    public static SbpModule_ProvideViewSubjectFactory create(SbpModule module) {
        return new SbpModule_ProvideViewSubjectFactory(module);
    }

    public static ViewReadySubject provideViewSubject(SbpModule module) {
        // Whether one subject is shared rests on the module or on scoping; this call rejects null
        // with NullPointerException.
        return (ViewReadySubject) Preconditions.checkNotNullFromProvides(module.provideViewReadySubject());
    }

    @Override
    public ViewReadySubject get() {
        return provideViewSubject(this.module);
    }
}
