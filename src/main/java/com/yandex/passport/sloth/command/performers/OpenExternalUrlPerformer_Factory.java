/*
 * Supplies OpenExternalUrlPerformer objects to Dagger. The factory keeps a SlothEventSender
 * provider, resolves it on each get() call, and passes the sender to newInstance, which creates a
 * new performer every time.
 */
package com.yandex.passport.sloth.command.performers;

import com.yandex.passport.sloth.SlothEventSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenExternalUrlPerformer_Factory implements Factory<OpenExternalUrlPerformer> {
  private final Provider<SlothEventSender> senderProvider;

  public OpenExternalUrlPerformer_Factory(Provider<SlothEventSender> senderProvider) {
    this.senderProvider = senderProvider;
  }

  @Override
  public OpenExternalUrlPerformer get() {
    // create() resolves nothing, so the sender is first obtained here.
    return newInstance(senderProvider.get());
  }

  public static OpenExternalUrlPerformer_Factory create(Provider<SlothEventSender> senderProvider) {
    return new OpenExternalUrlPerformer_Factory(senderProvider);
  }

  public static OpenExternalUrlPerformer newInstance(SlothEventSender sender) {
    return new OpenExternalUrlPerformer(sender);
  }
}
