/*
 * Builds an ActionReceiver from an ActionFlowSubject: get() pulls the subject from its provider,
 * then passes it with the SbpModule to the static provide method, which calls the module and
 * rejects null.
 */
package com.yandex.payment.divkit.di.modules;

import com.yandex.payment.divkit.configuration.ActionFlowSubject;
import com.yandex.payment.divkit.configuration.ActionReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SbpModule_ProvideActionReceiver$divkit_releaseFactory implements Factory<ActionReceiver> {
    private final SbpModule module;
    /**
     * Resolved lazily on every get() call, so the subject is created or looked up only when a
     * receiver is requested.
     */
    private final Provider<ActionFlowSubject> subjectProvider;

    private SbpModule_ProvideActionReceiver$divkit_releaseFactory(SbpModule module, Provider<ActionFlowSubject> provider) {
        this.module = module;
        this.subjectProvider = provider;
    }

    public static SbpModule_ProvideActionReceiver$divkit_releaseFactory create(SbpModule module, Provider<ActionFlowSubject> provider) {
        return new SbpModule_ProvideActionReceiver$divkit_releaseFactory(module, provider);
    }

    public static ActionReceiver provideActionReceiver(SbpModule module, ActionFlowSubject actionFlowSubject) {
        // Also usable directly when the caller already holds the subject.
        return (ActionReceiver) Preconditions.checkNotNullFromProvides(module.provideActionReceiver(actionFlowSubject));
    }

    @Override
    public ActionReceiver get() {
        return provideActionReceiver(this.module, (ActionFlowSubject) this.subjectProvider.get());
    }
}
