/*
 * Builds StorePhoneNumberCommandPerformer instances for Dagger by resolving a SlothEventSender
 * from the held provider and passing it through newInstance to the constructor.
 */
package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothEventSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorePhoneNumberCommandPerformer_Factory implements Factory<StorePhoneNumberCommandPerformer> {
  private final Provider<SlothEventSender> slothEventSenderProvider;

  public StorePhoneNumberCommandPerformer_Factory(
      Provider<SlothEventSender> slothEventSenderProvider) {
    this.slothEventSenderProvider = slothEventSenderProvider;
  }

  @Override
  public StorePhoneNumberCommandPerformer get() {
    // A new performer is made on every call. The factory holds only the provider, so create()
    // resolves nothing up front.
    return newInstance(slothEventSenderProvider.get());
  }

  public static StorePhoneNumberCommandPerformer_Factory create(
      Provider<SlothEventSender> slothEventSenderProvider) {
    return new StorePhoneNumberCommandPerformer_Factory(slothEventSenderProvider);
  }

  public static StorePhoneNumberCommandPerformer newInstance(SlothEventSender slothEventSender) {
    return new StorePhoneNumberCommandPerformer(slothEventSender);
  }
}
