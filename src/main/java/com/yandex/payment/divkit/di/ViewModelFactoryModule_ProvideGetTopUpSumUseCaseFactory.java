/*
 * Provides the top-up sum use case, which the module creates from the event reporter alone.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.divkit.usecases.GetTopUpSumUseCase;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ViewModelFactoryModule_ProvideGetTopUpSumUseCaseFactory implements Factory<GetTopUpSumUseCase> {
  public static GetTopUpSumUseCase provideGetTopUpSumUseCase(ViewModelFactoryModule instance,
      ExtendedEventReporter reporter) {
    // Throws when the module returns null instead of a use case.
    return Preconditions.checkNotNullFromProvides(instance.createGetTopUpSumUseCase(reporter));
  }
}
