/*
 * Supplies ChooseAccountCommandPerformer objects to Dagger. The factory keeps a SlothEventSender
 * provider and resolves it on every get() call. The sender is passed to newInstance, which builds
 * a new performer each time.
 */
package com.yandex.passport.sloth.command.performers;

import com.yandex.passport.sloth.SlothEventSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseAccountCommandPerformer_Factory implements Factory<ChooseAccountCommandPerformer> {
  private final Provider<SlothEventSender> senderProvider;

  public ChooseAccountCommandPerformer_Factory(Provider<SlothEventSender> senderProvider) {
    this.senderProvider = senderProvider;
  }

  @Override
  public ChooseAccountCommandPerformer get() {
    // Calling get() twice gives two performers. They share a sender only if the sender binding
    // returns the same object.
    return newInstance(senderProvider.get());
  }

  public static ChooseAccountCommandPerformer_Factory create(
      Provider<SlothEventSender> senderProvider) {
    return new ChooseAccountCommandPerformer_Factory(senderProvider);
  }

  public static ChooseAccountCommandPerformer newInstance(SlothEventSender sender) {
    return new ChooseAccountCommandPerformer(sender);
  }
}
