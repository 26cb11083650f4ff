/*
 * Supplies SamlSsoAuthCommandPerformer instances to Dagger by resolving a SlothEventSender through
 * the injected provider and passing it to the constructor via newInstance.
 */
package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothEventSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SamlSsoAuthCommandPerformer_Factory implements Factory<SamlSsoAuthCommandPerformer> {
  private final Provider<SlothEventSender> slothEventSenderProvider;

  public SamlSsoAuthCommandPerformer_Factory(Provider<SlothEventSender> slothEventSenderProvider) {
    this.slothEventSenderProvider = slothEventSenderProvider;
  }

  @Override
  public SamlSsoAuthCommandPerformer get() {
    // Each get() builds a new performer. create() only wraps the provider and resolves nothing
    // until get() runs.
    return newInstance(slothEventSenderProvider.get());
  }

  public static SamlSsoAuthCommandPerformer_Factory create(
      Provider<SlothEventSender> slothEventSenderProvider) {
    return new SamlSsoAuthCommandPerformer_Factory(slothEventSenderProvider);
  }

  public static SamlSsoAuthCommandPerformer newInstance(SlothEventSender slothEventSender) {
    return new SamlSsoAuthCommandPerformer(slothEventSender);
  }
}
