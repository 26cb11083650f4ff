/*
 * Assembles a BaseEventParamsProviderImpl from eight injected dependencies, each held in its own
 * provider. create stores the providers, and get resolves all of them and passes the values to
 * newInstance, which calls the constructor directly. The argument order of create, the private
 * constructor and newInstance must match position by position. Nothing is cached, so each get
 * resolves all eight providers and builds a new object.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.analytics.event;

import android.content.Context;

import com.yandex.fintechsdk.data.config.api.ConfigMemoryDataSource;
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment;
import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant;
import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer;
import com.yandex.fintechsdk.flows.payment.kit.internal.model.Scenario;
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitApiInstanceId;
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitSessionId;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BaseEventParamsProviderImpl_Factory implements Factory<BaseEventParamsProviderImpl> {
    /**
     * The fields are declared alphabetically, but the constructor assigns them by parameter
     * position, and callers of create must follow that position order.
     */
    private final Provider configMemoryDataSourceProvider;
    private final Provider contextProvider;
    private final Provider defaultEnvironmentProvider;
    private final Provider merchantProvider;
    private final Provider paymentKitApiInstanceIdProvider;
    private final Provider paymentKitSessionIdProvider;
    private final Provider payerProvider;
    private final Provider scenarioProvider;

    /**
     * Position matters here: provider is the Context source, provider2 the API instance id, and so
     * on through provider8, the session id. Because the providers are raw and each slot expects a
     * different type, swapping two arguments still compiles, but get then throws
     * ClassCastException.
     */
    private BaseEventParamsProviderImpl_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8) {
        this.contextProvider = provider;
        this.paymentKitApiInstanceIdProvider = provider2;
        this.configMemoryDataSourceProvider = provider3;
        this.defaultEnvironmentProvider = provider4;
        this.merchantProvider = provider5;
        this.payerProvider = provider6;
        this.scenarioProvider = provider7;
        this.paymentKitSessionIdProvider = provider8;
    }

    public static BaseEventParamsProviderImpl_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8) {
        return new BaseEventParamsProviderImpl_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    /**
     * Static path for callers that already hold the eight values. It skips the providers and
     * mirrors the constructor's parameter order exactly.
     */
    public static BaseEventParamsProviderImpl newInstance(Context context, PaymentKitApiInstanceId paymentKitApiInstanceId, ConfigMemoryDataSource configMemoryDataSource, DefaultEnvironment defaultEnvironment, Merchant merchant, Payer payer, Scenario scenario, PaymentKitSessionId paymentKitSessionId) {
        return new BaseEventParamsProviderImpl(context, paymentKitApiInstanceId, configMemoryDataSource, defaultEnvironment, merchant, payer, scenario, paymentKitSessionId);
    }

    @Override // javax.inject.Provider
    public BaseEventParamsProviderImpl get() {
        // The providers are resolved left to right in the constructor's parameter order. The casts
        // are required because a raw Provider's get returns Object.
        return newInstance((Context) this.contextProvider.get(), (PaymentKitApiInstanceId) this.paymentKitApiInstanceIdProvider.get(), (ConfigMemoryDataSource) this.configMemoryDataSourceProvider.get(), (DefaultEnvironment) this.defaultEnvironmentProvider.get(), (Merchant) this.merchantProvider.get(), (Payer) this.payerProvider.get(), (Scenario) this.scenarioProvider.get(), (PaymentKitSessionId) this.paymentKitSessionIdProvider.get());
    }
}
