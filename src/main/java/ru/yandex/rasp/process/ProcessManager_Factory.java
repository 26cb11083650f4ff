/*
 * Builds a ProcessManager from a Context, a ProcessBus and an NfcHelper, each taken from its
 * Provider. Unlike the dependency-free factories, create returns a new factory on each call. get
 * asks all three providers again on every call, so whether instances are shared depends on how
 * those providers are scoped.
 */
package ru.yandex.rasp.process;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.util.NfcHelper;

public final class ProcessManager_Factory implements Factory<ProcessManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ProcessBus> busProvider;

  private final Provider<NfcHelper> helperProvider;

  public ProcessManager_Factory(Provider<Context> contextProvider,
      Provider<ProcessBus> busProvider, Provider<NfcHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public ProcessManager get() {
    // The providers are queried in constructor order, context, then bus, then helper.
    return newInstance(contextProvider.get(), busProvider.get(), helperProvider.get());
  }

  public static ProcessManager_Factory create(Provider<Context> contextProvider,
      Provider<ProcessBus> busProvider, Provider<NfcHelper> helperProvider) {
    return new ProcessManager_Factory(contextProvider, busProvider, helperProvider);
  }

  public static ProcessManager newInstance(Context context, ProcessBus bus, NfcHelper helper) {
    return new ProcessManager(context, bus, helper);
  }
}
