/*
 * Builds FTRequestActionHandler instances for Dagger from four providers: a RequestExecutor, an
 * FTDtoTransporterFactory, an OauthTokenProvider and an ExtendedEventReporter. create() stores the
 * providers, and each get() pulls one value from each provider, in the same order, and passes them
 * to newInstance(), which callers with ready objects can also use directly.
 */
package com.yandex.payment.sdk.flex.actions.ftrequestaction;

import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FTRequestActionHandler_Factory implements Factory<FTRequestActionHandler> {
    /**
     * Supplies the first constructor argument, the executor that carries out the request.
     */
    private final Provider<RequestExecutor> requestExecutorProvider;
    /**
     * Supplies the second constructor argument. Despite its name, this is an injected dependency
     * like the others and is fetched on every get().
     */
    private final Provider<FTDtoTransporterFactory> dtoTransporterFactoryProvider;
    /**
     * Supplies the third constructor argument. It is named tokenProviderProvider because it is a
     * provider of a token provider.
     */
    private final Provider<OauthTokenProvider> tokenProviderProvider;
    /**
     * Supplies the fourth constructor argument. All four provider types differ, so a reordering
     * mistake shows up at compile time.
     */
    private final Provider<ExtendedEventReporter> reporterProvider;

    /**
     * The parameter order here matches the order in create(), newInstance() and the handler's
     * constructor; any change must be made in all four places together.
     */
    private FTRequestActionHandler_Factory(Provider<RequestExecutor> provider, Provider<FTDtoTransporterFactory> provider2, Provider<OauthTokenProvider> provider3, Provider<ExtendedEventReporter> provider4) {
        this.requestExecutorProvider = provider;
        this.dtoTransporterFactoryProvider = provider2;
        this.tokenProviderProvider = provider3;
        this.reporterProvider = provider4;
    }

    public static FTRequestActionHandler_Factory create(Provider<RequestExecutor> provider, Provider<FTDtoTransporterFactory> provider2, Provider<OauthTokenProvider> provider3, Provider<ExtendedEventReporter> provider4) {
        return new FTRequestActionHandler_Factory(provider, provider2, provider3, provider4);
    }

    public static FTRequestActionHandler newInstance(RequestExecutor requestExecutor, FTDtoTransporterFactory fTDtoTransporterFactory, OauthTokenProvider oauthTokenProvider, ExtendedEventReporter extendedEventReporter) {
        return new FTRequestActionHandler(requestExecutor, fTDtoTransporterFactory, oauthTokenProvider, extendedEventReporter);
    }

    @Override
    public FTRequestActionHandler get() {
        // The four providers are queried left to right on every call. If any provider throws, no
        // handler is built, and providers already called have still been invoked.
        return newInstance((RequestExecutor) this.requestExecutorProvider.get(), (FTDtoTransporterFactory) this.dtoTransporterFactoryProvider.get(), (OauthTokenProvider) this.tokenProviderProvider.get(), (ExtendedEventReporter) this.reporterProvider.get());
    }
}
