/*
 * Supplies DeviceUnbindedCommandPerformer objects to Dagger. The factory keeps one
 * SlothEventSender provider and resolves it on every get() call. The sender goes to newInstance,
 * which constructs a new performer each time.
 */
package com.yandex.passport.sloth.command.performers;

import com.yandex.passport.sloth.SlothEventSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceUnbindedCommandPerformer_Factory implements Factory<DeviceUnbindedCommandPerformer> {
  private final Provider<SlothEventSender> senderProvider;

  public DeviceUnbindedCommandPerformer_Factory(Provider<SlothEventSender> senderProvider) {
    this.senderProvider = senderProvider;
  }

  @Override
  public DeviceUnbindedCommandPerformer get() {
    // Because a new performer is built per call, no state carries over between separate get()
    // calls through this factory.
    return newInstance(senderProvider.get());
  }

  public static DeviceUnbindedCommandPerformer_Factory create(
      Provider<SlothEventSender> senderProvider) {
    return new DeviceUnbindedCommandPerformer_Factory(senderProvider);
  }

  public static DeviceUnbindedCommandPerformer newInstance(SlothEventSender sender) {
    return new DeviceUnbindedCommandPerformer(sender);
  }
}
