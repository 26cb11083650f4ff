/*
 * Supplies ShowDebugInfoCommandPerformer objects to Dagger. The factory keeps a SlothEventSender
 * provider, resolves it on every get() call, and passes the sender to newInstance, which
 * constructs a new performer each time.
 */
package com.yandex.passport.sloth.command.performers;

import com.yandex.passport.sloth.SlothEventSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowDebugInfoCommandPerformer_Factory implements Factory<ShowDebugInfoCommandPerformer> {
  private final Provider<SlothEventSender> senderProvider;

  public ShowDebugInfoCommandPerformer_Factory(Provider<SlothEventSender> senderProvider) {
    this.senderProvider = senderProvider;
  }

  @Override
  public ShowDebugInfoCommandPerformer get() {
    // Two get() calls give two performers. They share a sender only if its binding returns one
    // shared object.
    return newInstance(senderProvider.get());
  }

  public static ShowDebugInfoCommandPerformer_Factory create(
      Provider<SlothEventSender> senderProvider) {
    return new ShowDebugInfoCommandPerformer_Factory(senderProvider);
  }

  public static ShowDebugInfoCommandPerformer newInstance(SlothEventSender sender) {
    return new ShowDebugInfoCommandPerformer(sender);
  }
}
