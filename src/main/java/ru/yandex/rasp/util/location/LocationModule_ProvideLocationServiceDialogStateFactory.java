/*
 * Supplies an ILocationServiceDialogState chosen by LocationModule.provideLocationDialogState from
 * a Context and from providers of the GMS and HMS dialog-state implementations. Only the Context
 * is resolved in get(); the two implementation providers are forwarded unresolved, so the module
 * can obtain just the one it selects. The result may be null, and unlike the source and client
 * factories in this package, no null check is applied before returning it.
 */
package ru.yandex.rasp.util.location;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

public final class LocationModule_ProvideLocationServiceDialogStateFactory implements Factory<ILocationServiceDialogState> {
  private final LocationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GmsLocationDialogState> gmsLocationDialogStateProvider;

  private final Provider<HmsLocationDialogState> hmsLocationDialogStateProvider;

  public LocationModule_ProvideLocationServiceDialogStateFactory(LocationModule module,
      Provider<Context> contextProvider,
      Provider<GmsLocationDialogState> gmsLocationDialogStateProvider,
      Provider<HmsLocationDialogState> hmsLocationDialogStateProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gmsLocationDialogStateProvider = gmsLocationDialogStateProvider;
    this.hmsLocationDialogStateProvider = hmsLocationDialogStateProvider;
  }

  @Override
  @Nullable
  public ILocationServiceDialogState get() {
    // The Context is resolved now, while the GMS and HMS providers are passed through, so neither
    // dialog state is built unless the module calls get() on it.
    return proxyProvideLocationServiceDialogState(module, contextProvider.get(), gmsLocationDialogStateProvider, hmsLocationDialogStateProvider);
  }

  public static LocationModule_ProvideLocationServiceDialogStateFactory create(
      LocationModule module, Provider<Context> contextProvider,
      Provider<GmsLocationDialogState> gmsLocationDialogStateProvider,
      Provider<HmsLocationDialogState> hmsLocationDialogStateProvider) {
    return new LocationModule_ProvideLocationServiceDialogStateFactory(module, contextProvider, gmsLocationDialogStateProvider, hmsLocationDialogStateProvider);
  }

  @Nullable
  public static ILocationServiceDialogState proxyProvideLocationServiceDialogState(
      LocationModule instance, Context context,
      Provider<GmsLocationDialogState> gmsLocationDialogStateProvider,
      Provider<HmsLocationDialogState> hmsLocationDialogStateProvider) {
    // Returned directly: a null from the module reaches injection sites, so any consumer of
    // ILocationServiceDialogState must allow for null.
    return instance.provideLocationDialogState(context, gmsLocationDialogStateProvider, hmsLocationDialogStateProvider);
  }
}
