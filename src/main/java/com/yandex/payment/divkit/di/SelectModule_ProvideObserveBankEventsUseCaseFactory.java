/*
 * Provides ObserveBankEventsUseCase from an ExtendedEventReporter through
 * SelectModule.createObserveBankEventsUseCase.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.divkit.usecases.ObserveBankEventsUseCase;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SelectModule_ProvideObserveBankEventsUseCaseFactory implements Factory<ObserveBankEventsUseCase> {
    /**
     * A null from the module method raises a NullPointerException through
     * checkNotNullFromProvides.
     */
    public static ObserveBankEventsUseCase provideObserveBankEventsUseCase(SelectModule selectModule, ExtendedEventReporter extendedEventReporter) {
        return (ObserveBankEventsUseCase) Preconditions.checkNotNullFromProvides(selectModule.createObserveBankEventsUseCase(extendedEventReporter));
    }
}
