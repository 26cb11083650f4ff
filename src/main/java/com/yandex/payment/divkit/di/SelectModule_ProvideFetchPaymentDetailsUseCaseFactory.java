/*
 * Provides FetchPaymentDetailsUseCase from PaymentCoordinatorCallbacks through
 * SelectModule.createFetchPaymentDetailsUseCase.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.common.select.PaymentCoordinatorCallbacks;
import com.yandex.payment.divkit.usecases.FetchPaymentDetailsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SelectModule_ProvideFetchPaymentDetailsUseCaseFactory implements Factory<FetchPaymentDetailsUseCase> {
    /**
     * A null from the module method raises a NullPointerException.
     */
    public static FetchPaymentDetailsUseCase provideFetchPaymentDetailsUseCase(SelectModule selectModule, PaymentCoordinatorCallbacks paymentCoordinatorCallbacks) {
        return (FetchPaymentDetailsUseCase) Preconditions.checkNotNullFromProvides(selectModule.createFetchPaymentDetailsUseCase(paymentCoordinatorCallbacks));
    }
}
