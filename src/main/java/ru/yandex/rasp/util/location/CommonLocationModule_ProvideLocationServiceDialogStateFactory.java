/*
 * Supplies ILocationServiceDialogState through
 * CommonLocationModule.provideLocationServiceDialogState. get() resolves the Context at once but
 * passes dependencyProvider itself, so the module decides whether and when that dependency gets
 * built. Unlike the provider methods that go through Preconditions, the result here is returned
 * without a null check.
 */
package ru.yandex.rasp.util.location;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CommonLocationModule_ProvideLocationServiceDialogStateFactory implements Factory<ILocationServiceDialogState> {
  private final CommonLocationModule module;

  private final Provider<Context> contextProvider;

  /**
   * This raw Provider fixes no dependency type here; it is forwarded to the module as a
   * javax.inject.Provider.
   */
  private final Provider dependencyProvider;

  public CommonLocationModule_ProvideLocationServiceDialogStateFactory(CommonLocationModule module,
      Provider<Context> contextProvider,
      Provider dependencyProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public ILocationServiceDialogState get() {
    return provideInstance(module, contextProvider.get(), dependencyProvider);
  }

  public static CommonLocationModule_ProvideLocationServiceDialogStateFactory create(
      CommonLocationModule module, Provider<Context> contextProvider,
      Provider dependencyProvider) {
    return new CommonLocationModule_ProvideLocationServiceDialogStateFactory(module, contextProvider, dependencyProvider);
  }

  public static ILocationServiceDialogState provideInstance(CommonLocationModule module,
      Context context,
      javax.inject.Provider dependencyProvider) {
    return module.provideLocationServiceDialogState(context, dependencyProvider);
  }
}
