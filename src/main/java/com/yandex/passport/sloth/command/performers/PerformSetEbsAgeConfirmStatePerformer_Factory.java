/*
 * Supplies PerformSetEbsAgeConfirmStatePerformer objects to Dagger. Each one needs an event sender
 * and a get-state performer. Both providers are stored at construction and resolved again on every
 * get() call. The results go to newInstance, which calls the constructor with the sender first and
 * the get-state performer second.
 */
package com.yandex.passport.sloth.command.performers;

import com.yandex.passport.sloth.SlothEventSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PerformSetEbsAgeConfirmStatePerformer_Factory implements Factory<PerformSetEbsAgeConfirmStatePerformer> {
  private final Provider<SlothEventSender> senderProvider;

  /**
   * This provider supplies the get-state performer, so building a set-state performer also makes
   * the get-state binding produce one.
   */
  private final Provider<PerformGetEbsAgeConfirmStatePerformer> performerProvider;

  public PerformSetEbsAgeConfirmStatePerformer_Factory(Provider<SlothEventSender> senderProvider,
      Provider<PerformGetEbsAgeConfirmStatePerformer> performerProvider) {
    this.senderProvider = senderProvider;
    this.performerProvider = performerProvider;
  }

  @Override
  public PerformSetEbsAgeConfirmStatePerformer get() {
    // Both dependencies are resolved on each call. The set-state performer and the get-state
    // performer may or may not share one sender, depending on how the sender is bound.
    return newInstance(senderProvider.get(), performerProvider.get());
  }

  public static PerformSetEbsAgeConfirmStatePerformer_Factory create(
      Provider<SlothEventSender> senderProvider,
      Provider<PerformGetEbsAgeConfirmStatePerformer> performerProvider) {
    return new PerformSetEbsAgeConfirmStatePerformer_Factory(senderProvider, performerProvider);
  }

  public static PerformSetEbsAgeConfirmStatePerformer newInstance(SlothEventSender sender,
      PerformGetEbsAgeConfirmStatePerformer performer) {
    return new PerformSetEbsAgeConfirmStatePerformer(sender, performer);
  }
}
