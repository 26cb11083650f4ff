/*
 * Creates the Plus card top-up syncing use case through the select module, from the top-up sum use
 * case and the event reporter.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.divkit.usecases.GetTopUpSumUseCase;
import com.yandex.payment.divkit.usecases.PlusCardTopUpSyncingUseCase;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SelectModule_ProvidePlusCardTopUpSyncingUseCaseFactory implements Factory<PlusCardTopUpSyncingUseCase> {
  public static PlusCardTopUpSyncingUseCase providePlusCardTopUpSyncingUseCase(SelectModule instance,
      GetTopUpSumUseCase getTopUpSum, ExtendedEventReporter reporter) {
    // The top-up sum instance the caller passes is handed on unchanged, and a null return throws.
    return Preconditions.checkNotNullFromProvides(instance.createPlusCardTopUpSyncingUseCase(getTopUpSum, reporter));
  }
}
