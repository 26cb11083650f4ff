/*
 * Builds the top-up check use case in the view-model factory module from the top-up sum use case
 * and the event reporter.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.divkit.usecases.CheckTopUpUseCase;
import com.yandex.payment.divkit.usecases.GetTopUpSumUseCase;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ViewModelFactoryModule_ProvideCheckTopUpUseCaseFactory implements Factory<CheckTopUpUseCase> {
  public static CheckTopUpUseCase provideCheckTopUpUseCase(ViewModelFactoryModule instance,
      GetTopUpSumUseCase getTopUpSum, ExtendedEventReporter reporter) {
    // The module's result must be non-null, otherwise Dagger's check throws.
    return Preconditions.checkNotNullFromProvides(instance.createCheckTopUpUseCase(getTopUpSum, reporter));
  }
}
