/*
 * Derives a ViewReadyObservable from a ViewReadySubject: get() fetches the subject from its
 * provider and hands it to SbpModule, whose result is null-checked.
 */
package com.yandex.payment.divkit.di.modules;

import com.yandex.payment.divkit.di.ViewReadyObservable;
import com.yandex.payment.divkit.di.ViewReadySubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SbpModule_ProvideViewReadyObservable$divkit_releaseFactory implements Factory<ViewReadyObservable> {
    private final SbpModule module;
    /**
     * The observable and the ViewReadyObserver factory both draw on a ViewReadySubject provider;
     * they are linked only if that provider returns the same subject to both.
     */
    private final Provider<ViewReadySubject> subjectProvider;

    private SbpModule_ProvideViewReadyObservable$divkit_releaseFactory(SbpModule module, Provider<ViewReadySubject> provider) {
        this.module = module;
        this.subjectProvider = provider;
    }

    public static SbpModule_ProvideViewReadyObservable$divkit_releaseFactory create(SbpModule module, Provider<ViewReadySubject> provider) {
        return new SbpModule_ProvideViewReadyObservable$divkit_releaseFactory(module, provider);
    }

    public static ViewReadyObservable provideViewReadyObservable(SbpModule module, ViewReadySubject viewReadySubject) {
        // Null from the module throws NullPointerException.
        return (ViewReadyObservable) Preconditions.checkNotNullFromProvides(module.provideViewReadyObservable(viewReadySubject));
    }

    @Override
    public ViewReadyObservable get() {
        // The subject is resolved on each call and is not cached here.
        return provideViewReadyObservable(this.module, (ViewReadySubject) this.subjectProvider.get());
    }
}
