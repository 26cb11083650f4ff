/*
 * Supplies SamlSsoAuthCommandPerformer objects to Dagger from a stored SlothEventSender provider.
 * create() just wraps the provider. get() resolves the sender and hands it to newInstance, which
 * builds a new performer on each call.
 */
package com.yandex.passport.sloth.command.performers;

import com.yandex.passport.sloth.SlothEventSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SamlSsoAuthCommandPerformer_Factory implements Factory<SamlSsoAuthCommandPerformer> {
  private final Provider<SlothEventSender> senderProvider;

  public SamlSsoAuthCommandPerformer_Factory(Provider<SlothEventSender> senderProvider) {
    this.senderProvider = senderProvider;
  }

  @Override
  public SamlSsoAuthCommandPerformer get() {
    // The sender is looked up here rather than at construction, so each call sees the sender
    // binding's current result.
    return newInstance(senderProvider.get());
  }

  public static SamlSsoAuthCommandPerformer_Factory create(
      Provider<SlothEventSender> senderProvider) {
    return new SamlSsoAuthCommandPerformer_Factory(senderProvider);
  }

  public static SamlSsoAuthCommandPerformer newInstance(SlothEventSender sender) {
    return new SamlSsoAuthCommandPerformer(sender);
  }
}
