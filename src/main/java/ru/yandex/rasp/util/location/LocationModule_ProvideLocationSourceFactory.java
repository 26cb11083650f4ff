/*
 * Supplies the app's ILocationSource by letting LocationModule.provideLocationSource pick among
 * GMS, fake and HMS implementations, given a Context. get() resolves only the Context and forwards
 * the three implementation providers unresolved, so only a source the module calls get() on is
 * constructed. The result is @Nullable and is passed back without a null check. Each call
 * re-resolves the Context and re-invokes the module; this factory itself holds no instance.
 */
package ru.yandex.rasp.util.location;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

public final class LocationModule_ProvideLocationSourceFactory implements Factory<ILocationSource> {
  private final LocationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GmsLocationSource> gmsLocationSourceProvider;

  /**
   * One of three candidate providers; the fake source is built only if the module selects it.
   */
  private final Provider<FakeLocationSource> fakeLocationSourceProvider;

  private final Provider<HmsLocationSource> hmsLocationSourceProvider;

  public LocationModule_ProvideLocationSourceFactory(LocationModule module,
      Provider<Context> contextProvider,
      Provider<GmsLocationSource> gmsLocationSourceProvider,
      Provider<FakeLocationSource> fakeLocationSourceProvider,
      Provider<HmsLocationSource> hmsLocationSourceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gmsLocationSourceProvider = gmsLocationSourceProvider;
    this.fakeLocationSourceProvider = fakeLocationSourceProvider;
    this.hmsLocationSourceProvider = hmsLocationSourceProvider;
  }

  @Override
  @Nullable
  public ILocationSource get() {
    // The Context is taken from its provider on every call, before the module decides which source
    // to use.
    return proxyProvideLocationSource(module, contextProvider.get(), gmsLocationSourceProvider, fakeLocationSourceProvider, hmsLocationSourceProvider);
  }

  public static LocationModule_ProvideLocationSourceFactory create(LocationModule module,
      Provider<Context> contextProvider,
      Provider<GmsLocationSource> gmsLocationSourceProvider,
      Provider<FakeLocationSource> fakeLocationSourceProvider,
      Provider<HmsLocationSource> hmsLocationSourceProvider) {
    return new LocationModule_ProvideLocationSourceFactory(module, contextProvider, gmsLocationSourceProvider, fakeLocationSourceProvider, hmsLocationSourceProvider);
  }

  @Nullable
  public static ILocationSource proxyProvideLocationSource(LocationModule instance,
      Context context, Provider<GmsLocationSource> gmsLocationSourceProvider,
      Provider<FakeLocationSource> fakeLocationSourceProvider,
      Provider<HmsLocationSource> hmsLocationSourceProvider) {
    // There is no checkNotNull here, so a null choice from the module is returned as it is, and
    // callers must allow for having no location source.
    return instance.provideLocationSource(context, gmsLocationSourceProvider, fakeLocationSourceProvider, hmsLocationSourceProvider);
  }
}
