/*
 * Derives the ViewReadyObserver that the SbpDivKitConfiguration factory consumes from a
 * ViewReadySubject obtained through a provider and converted by SbpModule.
 */
package com.yandex.payment.divkit.di.modules;

import com.yandex.payment.divkit.di.ViewReadyObserver;
import com.yandex.payment.divkit.di.ViewReadySubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SbpModule_ProvideViewReadyObserver$divkit_releaseFactory implements Factory<ViewReadyObserver> {
    private final SbpModule module;
    /**
     * Queried on every get(), so each call may see a different subject unless the provider returns
     * a single shared one.
     */
    private final Provider<ViewReadySubject> subjectProvider;

    private SbpModule_ProvideViewReadyObserver$divkit_releaseFactory(SbpModule module, Provider<ViewReadySubject> provider) {
        this.module = module;
        this.subjectProvider = provider;
    }

    public static SbpModule_ProvideViewReadyObserver$divkit_releaseFactory create(SbpModule module, Provider<ViewReadySubject> provider) {
        return new SbpModule_ProvideViewReadyObserver$divkit_releaseFactory(module, provider);
    }

    public static ViewReadyObserver provideViewReadyObserver(SbpModule module, ViewReadySubject viewReadySubject) {
        // Static path for callers that already hold the subject; a null result throws
        // NullPointerException.
        return (ViewReadyObserver) Preconditions.checkNotNullFromProvides(module.provideViewReadyObserver(viewReadySubject));
    }

    @Override
    public ViewReadyObserver get() {
        return provideViewReadyObserver(this.module, (ViewReadySubject) this.subjectProvider.get());
    }
}
