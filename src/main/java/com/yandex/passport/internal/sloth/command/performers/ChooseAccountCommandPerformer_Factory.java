/*
 * Produces ChooseAccountCommandPerformer instances, each wrapping a SlothEventSender that is
 * fetched from the injected provider when get() runs, not when the factory is built.
 */
package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothEventSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseAccountCommandPerformer_Factory implements Factory<ChooseAccountCommandPerformer> {
  private final Provider<SlothEventSender> senderProvider;

  public ChooseAccountCommandPerformer_Factory(Provider<SlothEventSender> senderProvider) {
    this.senderProvider = senderProvider;
  }

  @Override
  public ChooseAccountCommandPerformer get() {
    // Makes a new performer on every call. Whether successive performers see the same sender is
    // decided by how the provider is bound.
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
