/*
 * Exposes a ViewReadySubject as a ViewReadyObservable through
 * DivKitConfigurationModule.provideViewReadyObservable. get() takes the subject from
 * subjectProvider and hands it to the static provideViewReadyObservable, which rejects a null
 * module result with NullPointerException. The observer factory takes the same provider type, so
 * the observable and the observer share a subject only if that provider returns one shared
 * instance.
 */
package com.yandex.payment.divkit.configuration;

import com.yandex.payment.divkit.di.ViewReadyObservable;
import com.yandex.payment.divkit.di.ViewReadySubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DivKitConfigurationModule_ProvideViewReadyObservableFactory implements Factory<ViewReadyObservable> {
    private final DivKitConfigurationModule module;
    private final Provider<ViewReadySubject> subjectProvider;

    private DivKitConfigurationModule_ProvideViewReadyObservableFactory(
            DivKitConfigurationModule module,
            Provider<ViewReadySubject> subjectProvider) {
        this.module = module;
        this.subjectProvider = subjectProvider;
    }

    public static DivKitConfigurationModule_ProvideViewReadyObservableFactory create(
            DivKitConfigurationModule module,
            Provider<ViewReadySubject> subjectProvider) {
        return new DivKitConfigurationModule_ProvideViewReadyObservableFactory(
                module, subjectProvider);
    }

    public static ViewReadyObservable provideViewReadyObservable(
            DivKitConfigurationModule instance,
            ViewReadySubject subject) {
        return Preconditions.checkNotNullFromProvides(instance.provideViewReadyObservable(subject));
    }

    @Override
    public ViewReadyObservable get() {
        // The subject is fetched anew on each call, and no observable is cached here.
        return provideViewReadyObservable(module, subjectProvider.get());
    }
}
