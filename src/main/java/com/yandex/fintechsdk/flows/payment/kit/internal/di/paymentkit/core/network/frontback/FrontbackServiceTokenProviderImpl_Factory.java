/*
 * Builds FrontbackServiceTokenProviderImpl objects from the Merchant supplied by the graph. create
 * keeps the Merchant provider, get reads the Merchant and hands it to newInstance, and newInstance
 * calls the constructor.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.frontback;

import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Фабрика Dagger для класса {@link FrontbackServiceTokenProviderImpl}.
 */
public final class FrontbackServiceTokenProviderImpl_Factory implements Factory<FrontbackServiceTokenProviderImpl> {
    private final Provider<Merchant> merchantProvider;

    private FrontbackServiceTokenProviderImpl_Factory(
            Provider<Merchant> merchantProvider
    ) {
        this.merchantProvider = merchantProvider;
    }

    public static FrontbackServiceTokenProviderImpl_Factory create(
            Provider<Merchant> merchantProvider
    ) {
        return new FrontbackServiceTokenProviderImpl_Factory(
                merchantProvider
        );
    }

    public static FrontbackServiceTokenProviderImpl newInstance(
            Merchant merchant
    ) {
        return new FrontbackServiceTokenProviderImpl(
                merchant
        );
    }

    @Override
    public FrontbackServiceTokenProviderImpl get() {
        // Reads the Merchant when get runs rather than when create runs, so building the factory
        // does not need a Merchant yet.
        return newInstance(
                merchantProvider.get()
        );
    }
}
