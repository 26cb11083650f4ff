/*
 * Exposes a ViewReadySubject as a ViewReadyObserver through
 * DivKitConfigurationModule.provideViewReadyObserver. This mirrors the observable factory: get()
 * fetches the subject and delegates to the static method, which throws NullPointerException on a
 * null module result. Signals reach subscribers of the observable only when both factories receive
 * the same subject instance.
 */
package com.yandex.payment.divkit.configuration;

import com.yandex.payment.divkit.di.ViewReadyObserver;
import com.yandex.payment.divkit.di.ViewReadySubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DivKitConfigurationModule_ProvideViewReadyObserverFactory implements Factory<ViewReadyObserver> {
    private final DivKitConfigurationModule module;
    private final Provider<ViewReadySubject> subjectProvider;

    private DivKitConfigurationModule_ProvideViewReadyObserverFactory(
            DivKitConfigurationModule module,
            Provider<ViewReadySubject> subjectProvider) {
        this.module = module;
        this.subjectProvider = subjectProvider;
    }

    public static DivKitConfigurationModule_ProvideViewReadyObserverFactory create(
            DivKitConfigurationModule module,
            Provider<ViewReadySubject> subjectProvider) {
        return new DivKitConfigurationModule_ProvideViewReadyObserverFactory(
                module, subjectProvider);
    }

    public static ViewReadyObserver provideViewReadyObserver(
            DivKitConfigurationModule instance,
            ViewReadySubject subject) {
        return Preconditions.checkNotNullFromProvides(instance.provideViewReadyObserver(subject));
    }

    @Override
    public ViewReadyObserver get() {
        // The subject is fetched anew on each call, and no observer is cached here.
        return provideViewReadyObserver(module, subjectProvider.get());
    }
}
