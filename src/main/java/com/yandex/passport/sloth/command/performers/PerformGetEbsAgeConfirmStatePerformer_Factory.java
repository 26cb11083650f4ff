/*
 * Supplies PerformGetEbsAgeConfirmStatePerformer objects to Dagger from a stored SlothEventSender
 * provider. get() resolves the sender and passes it to newInstance, which builds a new performer.
 * The set-state factory in this package asks for this performer through its own provider.
 */
package com.yandex.passport.sloth.command.performers;

import com.yandex.passport.sloth.SlothEventSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PerformGetEbsAgeConfirmStatePerformer_Factory implements Factory<PerformGetEbsAgeConfirmStatePerformer> {
  private final Provider<SlothEventSender> senderProvider;

  public PerformGetEbsAgeConfirmStatePerformer_Factory(Provider<SlothEventSender> senderProvider) {
    this.senderProvider = senderProvider;
  }

  @Override
  public PerformGetEbsAgeConfirmStatePerformer get() {
    // A new get-state performer is built on each call. Whether it is shared with other classes
    // depends on how it is bound.
    return newInstance(senderProvider.get());
  }

  public static PerformGetEbsAgeConfirmStatePerformer_Factory create(
      Provider<SlothEventSender> senderProvider) {
    return new PerformGetEbsAgeConfirmStatePerformer_Factory(senderProvider);
  }

  public static PerformGetEbsAgeConfirmStatePerformer newInstance(SlothEventSender sender) {
    return new PerformGetEbsAgeConfirmStatePerformer(sender);
  }
}
