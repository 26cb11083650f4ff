/*
 * Provides CoordinatorUseCase from a PaymentToken and an IPaymentService through
 * SelectModule.createCoordinatorUseCase.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.divkit.usecases.CoordinatorUseCase;
import com.yandex.payment.sdk.core.data.PaymentToken;
import com.yandex.xplat.payment.sdk.IPaymentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SelectModule_ProvideCoordinatorUseCaseFactory implements Factory<CoordinatorUseCase> {
    /**
     * A null from the module method raises a NullPointerException.
     */
    public static CoordinatorUseCase provideCoordinatorUseCase(SelectModule selectModule, PaymentToken paymentToken, IPaymentService iPaymentService) {
        return (CoordinatorUseCase) Preconditions.checkNotNullFromProvides(selectModule.createCoordinatorUseCase(paymentToken, iPaymentService));
    }
}
