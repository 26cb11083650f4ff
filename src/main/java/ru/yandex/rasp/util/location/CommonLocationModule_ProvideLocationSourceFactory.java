/*
 * Supplies ILocationSource through CommonLocationModule.provideLocationSource. It passes a
 * resolved Context plus unresolved providers for GmsLocationSource and FakeLocationSource. Because
 * providers are passed, this factory creates neither source itself and the module resolves only
 * what it asks for. Each get() resolves the Context again and calls the module, and the result is
 * not null-checked.
 */
package ru.yandex.rasp.util.location;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CommonLocationModule_ProvideLocationSourceFactory implements Factory<ILocationSource> {
  private final CommonLocationModule module;

  private final Provider<Context> contextProvider;

  /**
   * firstProvider yields the GmsLocationSource and secondProvider the FakeLocationSource; this
   * order must match the module method's parameters.
   */
  private final Provider<GmsLocationSource> firstProvider;

  private final Provider<FakeLocationSource> secondProvider;

  public CommonLocationModule_ProvideLocationSourceFactory(CommonLocationModule module,
      Provider<Context> contextProvider,
      Provider<GmsLocationSource> firstProvider,
      Provider<FakeLocationSource> secondProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public ILocationSource get() {
    return provideInstance(module, contextProvider.get(), firstProvider, secondProvider);
  }

  public static CommonLocationModule_ProvideLocationSourceFactory create(CommonLocationModule module,
      Provider<Context> contextProvider,
      Provider<GmsLocationSource> firstProvider,
      Provider<FakeLocationSource> secondProvider) {
    return new CommonLocationModule_ProvideLocationSourceFactory(module, contextProvider, firstProvider, secondProvider);
  }

  public static ILocationSource provideInstance(CommonLocationModule module, Context context,
      javax.inject.Provider<GmsLocationSource> firstProvider,
      javax.inject.Provider<FakeLocationSource> secondProvider) {
    return module.provideLocationSource(context, firstProvider, secondProvider);
  }
}
