/*
 * Builds an ActionSender over an ActionFlowSubject in the same way as the receiver factory: both
 * take the subject from a provider, so whether sender and receiver share one subject depends on
 * that provider's scoping.
 */
package com.yandex.payment.divkit.di.modules;

import com.yandex.payment.divkit.configuration.ActionFlowSubject;
import com.yandex.payment.divkit.configuration.ActionSender;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SbpModule_ProvideActionSender$divkit_releaseFactory implements Factory<ActionSender> {
    private final SbpModule module;
    /**
     * Read only inside get(), never at construction, so the provider need not be resolvable when
     * create() runs.
     */
    private final Provider<ActionFlowSubject> subjectProvider;

    private SbpModule_ProvideActionSender$divkit_releaseFactory(SbpModule module, Provider<ActionFlowSubject> provider) {
        this.module = module;
        this.subjectProvider = provider;
    }

    public static SbpModule_ProvideActionSender$divkit_releaseFactory create(SbpModule module, Provider<ActionFlowSubject> provider) {
        return new SbpModule_ProvideActionSender$divkit_releaseFactory(module, provider);
    }

    public static ActionSender provideActionSender(SbpModule module, ActionFlowSubject actionFlowSubject) {
        // A null result from the module throws NullPointerException.
        return (ActionSender) Preconditions.checkNotNullFromProvides(module.provideActionSender(actionFlowSubject));
    }

    @Override
    public ActionSender get() {
        return provideActionSender(this.module, (ActionFlowSubject) this.subjectProvider.get());
    }
}
