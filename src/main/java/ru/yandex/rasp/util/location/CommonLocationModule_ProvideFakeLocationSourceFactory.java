/*
 * Dagger factory that supplies FakeLocationSource by calling provideFakeLocationSource on the held
 * CommonLocationModule each time get() runs. checkNotNullFromProvides turns a null result from the
 * module into a NullPointerException, and the cast narrows the checked value back to
 * FakeLocationSource.
 */
package ru.yandex.rasp.util.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonLocationModule_ProvideFakeLocationSourceFactory implements Factory<FakeLocationSource> {
  private final CommonLocationModule module;

  public CommonLocationModule_ProvideFakeLocationSourceFactory(CommonLocationModule module) {
    this.module = module;
  }

  @Override
  public FakeLocationSource get() {
    return provideInstance(module);
  }

  public static CommonLocationModule_ProvideFakeLocationSourceFactory create(
      CommonLocationModule module) {
    return new CommonLocationModule_ProvideFakeLocationSourceFactory(module);
  }

  public static FakeLocationSource provideInstance(CommonLocationModule module) {
    return (FakeLocationSource) Preconditions.checkNotNullFromProvides(module.provideFakeLocationSource());
  }
}
