/*
 * Supplies FinishWithUrlCommandPerformer objects to Dagger from a stored SlothEventSender
 * provider. create() only wraps the provider. get() resolves the sender and hands it to
 * newInstance, which builds a new performer each call.
 */
package com.yandex.passport.sloth.command.performers;

import com.yandex.passport.sloth.SlothEventSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinishWithUrlCommandPerformer_Factory implements Factory<FinishWithUrlCommandPerformer> {
  private final Provider<SlothEventSender> senderProvider;

  public FinishWithUrlCommandPerformer_Factory(Provider<SlothEventSender> senderProvider) {
    this.senderProvider = senderProvider;
  }

  @Override
  public FinishWithUrlCommandPerformer get() {
    // The sender is obtained lazily, on each call here, so a provider that cannot yet supply one
    // only fails when get() runs.
    return newInstance(senderProvider.get());
  }

  public static FinishWithUrlCommandPerformer_Factory create(
      Provider<SlothEventSender> senderProvider) {
    return new FinishWithUrlCommandPerformer_Factory(senderProvider);
  }

  public static FinishWithUrlCommandPerformer newInstance(SlothEventSender sender) {
    return new FinishWithUrlCommandPerformer(sender);
  }
}
