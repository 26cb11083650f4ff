/*
 * Builds BioChallengeCallbacksImpl objects on demand. create wraps an event reporter provider.
 * Each get call asks that provider for a reporter and hands it to newInstance, which runs the
 * constructor. Because get queries the provider anew every time, the provider decides whether
 * instances share one reporter.
 */
package com.yandex.payment.sdk.biochallenge;

import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BioChallengeCallbacksImpl_Factory implements Factory<BioChallengeCallbacksImpl> {
    private final Provider<ExtendedEventReporter> eventReporterProvider;

    private BioChallengeCallbacksImpl_Factory(Provider<ExtendedEventReporter> provider) {
        this.eventReporterProvider = provider;
    }

    @Override
    public BioChallengeCallbacksImpl get() {
        return newInstance(this.eventReporterProvider.get());
    }

    public static BioChallengeCallbacksImpl_Factory create(Provider<ExtendedEventReporter> provider) {
        return new BioChallengeCallbacksImpl_Factory(provider);
    }

    public static BioChallengeCallbacksImpl newInstance(ExtendedEventReporter extendedEventReporter) {
        return new BioChallengeCallbacksImpl(extendedEventReporter);
    }
}
