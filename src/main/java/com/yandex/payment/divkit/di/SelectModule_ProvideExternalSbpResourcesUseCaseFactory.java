/*
 * Provides ProvideExternalSbpResourcesUseCase from a PaymentApi through
 * SelectModule.createProvideExternalSbpResourcesUseCase.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.divkit.usecases.ProvideExternalSbpResourcesUseCase;
import com.yandex.payment.sdk.core.PaymentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SelectModule_ProvideExternalSbpResourcesUseCaseFactory implements Factory<ProvideExternalSbpResourcesUseCase> {
    /**
     * A null from the module method raises a NullPointerException.
     */
    public static ProvideExternalSbpResourcesUseCase provideExternalSbpResourcesUseCase(SelectModule selectModule, PaymentApi paymentApi) {
        return (ProvideExternalSbpResourcesUseCase) Preconditions.checkNotNullFromProvides(selectModule.createProvideExternalSbpResourcesUseCase(paymentApi));
    }
}
