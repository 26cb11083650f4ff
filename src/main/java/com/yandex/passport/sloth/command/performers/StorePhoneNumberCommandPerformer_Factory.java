/*
 * Supplies StorePhoneNumberCommandPerformer objects to Dagger. The factory keeps a
 * SlothEventSender provider and resolves it on every get() call. The sender goes to newInstance,
 * which builds a new performer each time.
 */
package com.yandex.passport.sloth.command.performers;

import com.yandex.passport.sloth.SlothEventSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorePhoneNumberCommandPerformer_Factory implements Factory<StorePhoneNumberCommandPerformer> {
  private final Provider<SlothEventSender> senderProvider;

  public StorePhoneNumberCommandPerformer_Factory(Provider<SlothEventSender> senderProvider) {
    this.senderProvider = senderProvider;
  }

  @Override
  public StorePhoneNumberCommandPerformer get() {
    // create() resolves nothing, so a sender is first requested here, once per call.
    return newInstance(senderProvider.get());
  }

  public static StorePhoneNumberCommandPerformer_Factory create(
      Provider<SlothEventSender> senderProvider) {
    return new StorePhoneNumberCommandPerformer_Factory(senderProvider);
  }

  public static StorePhoneNumberCommandPerformer newInstance(SlothEventSender sender) {
    return new StorePhoneNumberCommandPerformer(sender);
  }
}
