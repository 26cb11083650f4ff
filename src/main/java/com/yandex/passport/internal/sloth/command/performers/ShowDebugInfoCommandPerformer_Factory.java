/*
 * Creates ShowDebugInfoCommandPerformer objects for Dagger by resolving a SlothEventSender from
 * the stored provider and passing it through newInstance to the constructor.
 */
package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothEventSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowDebugInfoCommandPerformer_Factory implements Factory<ShowDebugInfoCommandPerformer> {
  private final Provider<SlothEventSender> slothEventSenderProvider;

  public ShowDebugInfoCommandPerformer_Factory(
      Provider<SlothEventSender> slothEventSenderProvider) {
    this.slothEventSenderProvider = slothEventSenderProvider;
  }

  @Override
  public ShowDebugInfoCommandPerformer get() {
    // Every call yields a new performer. Callers that already hold a SlothEventSender can call
    // newInstance directly and skip the provider.
    return newInstance(slothEventSenderProvider.get());
  }

  public static ShowDebugInfoCommandPerformer_Factory create(
      Provider<SlothEventSender> slothEventSenderProvider) {
    return new ShowDebugInfoCommandPerformer_Factory(slothEventSenderProvider);
  }

  public static ShowDebugInfoCommandPerformer newInstance(SlothEventSender slothEventSender) {
    return new ShowDebugInfoCommandPerformer(slothEventSender);
  }
}
