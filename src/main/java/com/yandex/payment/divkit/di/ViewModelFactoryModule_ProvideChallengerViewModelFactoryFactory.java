/*
 * Provides the challenger screen view model factory from the view-model factory module, feeding it
 * the screen fetch use case, the event reporter, the resource id provider and the payment API.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.common.challenger.ChallengerResIdProvider;
import com.yandex.payment.divkit.challenger.DKChallengerViewModelFactory;
import com.yandex.payment.divkit.usecases.FetchChallengerScreenUseCase;
import com.yandex.payment.sdk.core.PaymentApi;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ViewModelFactoryModule_ProvideChallengerViewModelFactoryFactory implements Factory<DKChallengerViewModelFactory> {
  public static DKChallengerViewModelFactory provideChallengerViewModelFactory(
      ViewModelFactoryModule instance, FetchChallengerScreenUseCase fetchChallengerScreenUseCase,
      ExtendedEventReporter reporter, ChallengerResIdProvider challengerResIdProvider,
      PaymentApi paymentApi) {
    // Arguments go to the module in the same order as this method's parameters. A null return from
    // the module throws a NullPointerException rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.createDKChallengerViewModelFactory(fetchChallengerScreenUseCase, reporter, challengerResIdProvider, paymentApi));
  }
}
