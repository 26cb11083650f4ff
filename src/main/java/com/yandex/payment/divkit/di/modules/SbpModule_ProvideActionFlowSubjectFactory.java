/*
 * Supplies the ActionFlowSubject by asking the held SbpModule each time get() runs, so any sharing
 * of one instance depends on the module or on scoping outside this factory.
 */
package com.yandex.payment.divkit.di.modules;

import com.yandex.payment.divkit.configuration.ActionFlowSubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SbpModule_ProvideActionFlowSubjectFactory implements Factory<ActionFlowSubject> {
    private final SbpModule module;

    private SbpModule_ProvideActionFlowSubjectFactory(SbpModule module) {
        this.module = module;
    }

    public static SbpModule_ProvideActionFlowSubjectFactory create(SbpModule module) {
        return new SbpModule_ProvideActionFlowSubjectFactory(module);
    }

    public static ActionFlowSubject provideActionFlowSubject(SbpModule module) {
        // A null from the module becomes a NullPointerException here instead of reaching
        // consumers.
        return (ActionFlowSubject) Preconditions.checkNotNullFromProvides(module.provideActionFlowSubject());
    }

    @Override
    public ActionFlowSubject get() {
        return provideActionFlowSubject(this.module);
    }
}
