/*
 * Supplies CloseCommandPerformer objects to Dagger from a stored SlothEventSender provider.
 * create() just wraps that provider. get() resolves it and builds a new performer through
 * newInstance on each call.
 */
package com.yandex.passport.sloth.command.performers;

import com.yandex.passport.sloth.SlothEventSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloseCommandPerformer_Factory implements Factory<CloseCommandPerformer> {
  private final Provider<SlothEventSender> senderProvider;

  public CloseCommandPerformer_Factory(Provider<SlothEventSender> senderProvider) {
    this.senderProvider = senderProvider;
  }

  @Override
  public CloseCommandPerformer get() {
    // The sender is resolved here on each call, not when the factory is built.
    return newInstance(senderProvider.get());
  }

  public static CloseCommandPerformer_Factory create(Provider<SlothEventSender> senderProvider) {
    return new CloseCommandPerformer_Factory(senderProvider);
  }

  public static CloseCommandPerformer newInstance(SlothEventSender sender) {
    return new CloseCommandPerformer(sender);
  }
}
