/*
 * Supplies the exit screen view model factory, which the view-model factory module builds from the
 * exit screen fetch use case and the event reporter.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.divkit.exitscreen.DKExitScreenViewModelFactory;
import com.yandex.payment.divkit.usecases.FetchExitScreenUseCase;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ViewModelFactoryModule_ProvideExitViewModelFactoryFactory implements Factory<DKExitScreenViewModelFactory> {
  public static DKExitScreenViewModelFactory provideExitViewModelFactory(
      ViewModelFactoryModule instance, FetchExitScreenUseCase fetchExitScreenUseCase,
      ExtendedEventReporter reporter) {
    // Delegates entirely to the module, and a null result is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createDKExitScreenViewModelFactory(fetchExitScreenUseCase, reporter));
  }
}
