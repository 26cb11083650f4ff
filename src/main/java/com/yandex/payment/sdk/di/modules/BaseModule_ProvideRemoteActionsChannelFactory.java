/*
 * Supplies a kotlinx Channel<Object> created by BaseModule.createChannel.
 */
package com.yandex.payment.sdk.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.channels.Channel;

public final class BaseModule_ProvideRemoteActionsChannelFactory implements Factory<Channel<Object>> {
  private final BaseModule module;

  private BaseModule_ProvideRemoteActionsChannelFactory(BaseModule module) {
    this.module = module;
  }

  public static BaseModule_ProvideRemoteActionsChannelFactory create(BaseModule module) {
    return new BaseModule_ProvideRemoteActionsChannelFactory(module);
  }

  /**
   * The return type is a raw Channel, and the Object element type comes only from the Factory
   * declaration. Each call invokes createChannel again, so separate get() calls get separate
   * channels unless the module returns a shared one.
   */
  public static Channel provideRemoteActionsChannel(BaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createChannel());
  }

  @Override
  public Channel get() {
    return provideRemoteActionsChannel(module);
  }
}
