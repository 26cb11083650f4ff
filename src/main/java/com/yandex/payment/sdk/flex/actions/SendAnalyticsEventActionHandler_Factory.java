/*
 * Builds SendAnalyticsEventActionHandler instances for Dagger. create() wraps an
 * ExtendedEventReporter provider, and each get() fetches a reporter and hands it to newInstance(),
 * which callers that already hold a reporter can call directly.
 */
package com.yandex.payment.sdk.flex.actions;

import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendAnalyticsEventActionHandler_Factory implements Factory<SendAnalyticsEventActionHandler> {
    /**
     * This provider is consulted on every get(), so whether all handlers report through one
     * reporter depends on the provider's scoping.
     */
    private final Provider<ExtendedEventReporter> reporterProvider;

    private SendAnalyticsEventActionHandler_Factory(Provider<ExtendedEventReporter> provider) {
        this.reporterProvider = provider;
    }

    public static SendAnalyticsEventActionHandler_Factory create(Provider<ExtendedEventReporter> provider) {
        return new SendAnalyticsEventActionHandler_Factory(provider);
    }

    public static SendAnalyticsEventActionHandler newInstance(ExtendedEventReporter extendedEventReporter) {
        return new SendAnalyticsEventActionHandler(extendedEventReporter);
    }

    @Override
    public SendAnalyticsEventActionHandler get() {
        // A new handler is built on each call; the cast narrows the provider's result to
        // ExtendedEventReporter.
        return newInstance((ExtendedEventReporter) this.reporterProvider.get());
    }
}
