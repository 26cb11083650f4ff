/*
 * Builds a new SubscribeBillsViewModel on every get call from seven Dagger providers. get resolves
 * the providers and passes the values to newInstance, which calls the view model's constructor
 * with them unchanged. The fields are declared in one order, but the constructor and create take
 * the providers in another: adapter, map, reporter, repository, delegate, client, string. That
 * order matches newInstance's parameters.
 */
package com.yandex.payment.sdk.subscribebills.ui;


import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;
import com.yandex.payment.sdk.flex.bind.CardBindingRepositoryImpl;
import com.yandex.payment.sdk.flex.model.ScreenControllerDelegate;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Map;

import okhttp3.OkHttpClient;

public final class SubscribeBillsViewModel_Factory implements Factory<SubscribeBillsViewModel> {
    private final Provider<FlexAdapter> adapterProvider;
    private final Provider<ScreenControllerDelegate> delegateProvider;
    private final Provider<ExtendedEventReporter> reporterProvider;
    private final Provider<CardBindingRepositoryImpl> repositoryProvider;
    private final Provider<String> stringProvider;
    /**
     * Raw Map type, so the key and value types of the injected map are not checked here.
     */
    private final Provider<Map> mapProvider;
    private final Provider<OkHttpClient> clientProvider;

    private SubscribeBillsViewModel_Factory(Provider<FlexAdapter> adapterProvider, Provider<Map> mapProvider, Provider<ExtendedEventReporter> reporterProvider, Provider<CardBindingRepositoryImpl> repositoryProvider, Provider<ScreenControllerDelegate> delegateProvider, Provider<OkHttpClient> clientProvider, Provider<String> stringProvider) {
        this.adapterProvider = adapterProvider;
        this.mapProvider = mapProvider;
        this.reporterProvider = reporterProvider;
        this.repositoryProvider = repositoryProvider;
        this.delegateProvider = delegateProvider;
        this.clientProvider = clientProvider;
        this.stringProvider = stringProvider;
    }

    @Override 
    public SubscribeBillsViewModel get() {
        // adapterProvider is read first on every call, and its value is dropped. The view
        // model's flexAdapter argument is the null passed below.
        this.adapterProvider.get();
        // The remaining providers are resolved in newInstance's argument order, map through
        // string, after the adapter read above.
        return newInstance(null, this.mapProvider.get(), this.reporterProvider.get(), this.repositoryProvider.get(), this.delegateProvider.get(), this.clientProvider.get(), this.stringProvider.get());
    }

    /**
     * The constructor is private, so create is the only way to obtain the factory; the providers
     * are stored and not resolved until get.
     */
    public static SubscribeBillsViewModel_Factory create(Provider<FlexAdapter> adapterProvider, Provider<Map> mapProvider, Provider<ExtendedEventReporter> reporterProvider, Provider<CardBindingRepositoryImpl> repositoryProvider, Provider<ScreenControllerDelegate> delegateProvider, Provider<OkHttpClient> clientProvider, Provider<String> stringProvider) {
        return new SubscribeBillsViewModel_Factory(adapterProvider, mapProvider, reporterProvider, repositoryProvider, delegateProvider, clientProvider, stringProvider);
    }

    /**
     * Public and static, so a view model can be built without providers; flexAdapter may be null,
     * as get passes it.
     */
    public static SubscribeBillsViewModel newInstance(FlexAdapter flexAdapter, Map map, ExtendedEventReporter extendedEventReporter, CardBindingRepositoryImpl cardBindingRepositoryImpl, ScreenControllerDelegate screenControllerDelegate, OkHttpClient client, String str) {
        return new SubscribeBillsViewModel(flexAdapter, map, extendedEventReporter, cardBindingRepositoryImpl, screenControllerDelegate, client, str);
    }
}
