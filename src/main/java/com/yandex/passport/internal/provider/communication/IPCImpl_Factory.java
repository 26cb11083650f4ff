/*
 * Builds IPCImpl objects from two providers, a PassportRequestsProcessor and an
 * IPCPropertiesHolder. The constructor and create only store the providers and resolve nothing.
 * Each get call pulls a value from both providers and hands them to newInstance, which calls the
 * IPCImpl constructor directly, so every call yields a separate IPCImpl.
 */
package com.yandex.passport.internal.provider.communication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IPCImpl_Factory implements Factory<IPCImpl> {
  private final Provider<PassportRequestsProcessor> processorProvider;

  private final Provider<IPCPropertiesHolder> holderProvider;

  public IPCImpl_Factory(Provider<PassportRequestsProcessor> processorProvider,
      Provider<IPCPropertiesHolder> holderProvider) {
    this.processorProvider = processorProvider;
    this.holderProvider = holderProvider;
  }

  @Override
  public IPCImpl get() {
    return newInstance(processorProvider.get(), holderProvider.get());
  }

  public static IPCImpl_Factory create(Provider<PassportRequestsProcessor> processorProvider,
      Provider<IPCPropertiesHolder> holderProvider) {
    return new IPCImpl_Factory(processorProvider, holderProvider);
  }

  public static IPCImpl newInstance(PassportRequestsProcessor processor,
      IPCPropertiesHolder holder) {
    return new IPCImpl(processor, holder);
  }
}
