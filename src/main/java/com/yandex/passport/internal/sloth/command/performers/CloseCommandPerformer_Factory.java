/*
 * Produces CloseCommandPerformer instances, each built around a SlothEventSender taken from the
 * injected provider when get() runs.
 */
package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothEventSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloseCommandPerformer_Factory implements Factory<CloseCommandPerformer> {
  private final Provider<SlothEventSender> senderProvider;

  public CloseCommandPerformer_Factory(Provider<SlothEventSender> senderProvider) {
    this.senderProvider = senderProvider;
  }

  @Override
  public CloseCommandPerformer get() {
    return newInstance(senderProvider.get());
  }

  /**
   * Returns a fresh factory on every call. The provider is stored unchecked and first used in
   * get(), so a problem with the sender only appears when a performer is requested.
   */
  public static CloseCommandPerformer_Factory create(Provider<SlothEventSender> senderProvider) {
    return new CloseCommandPerformer_Factory(senderProvider);
  }

  public static CloseCommandPerformer newInstance(SlothEventSender sender) {
    return new CloseCommandPerformer(sender);
  }
}
