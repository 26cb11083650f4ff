/*
 * Provides DKPreselectViewModelFactory by passing a FetchSelectMethodUsecase, reporter, resource
 * provider and PaymentApi to PreselectModule.provideDKPreselectViewModelFactory.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.divkit.preselect.DKPreselectViewModelFactory;
import com.yandex.payment.divkit.resource.ResourceProvider;
import com.yandex.payment.divkit.usecases.FetchSelectMethodUsecase;
import com.yandex.payment.sdk.core.PaymentApi;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Abstract with a single static method, so callers use it without creating an instance.
 */
public abstract class PreselectModule_ProvidePreselectViewModelFactoryFactory implements Factory<DKPreselectViewModelFactory> {
    /**
     * The arguments go to the module in the order received. A null result raises a
     * NullPointerException through checkNotNullFromProvides.
     */
    public static DKPreselectViewModelFactory providePreselectViewModelFactory(PreselectModule preselectModule, FetchSelectMethodUsecase fetchSelectMethodUsecase, ExtendedEventReporter extendedEventReporter, ResourceProvider resourceProvider, PaymentApi paymentApi) {
        return (DKPreselectViewModelFactory) Preconditions.checkNotNullFromProvides(preselectModule.provideDKPreselectViewModelFactory(fetchSelectMethodUsecase, extendedEventReporter, resourceProvider, paymentApi));
    }
}
