/*
 * Dagger factory that supplies a DriveRetrofitProvider from the module on each get; the module
 * returns a new instance each time, and a null return is rejected.
 */
package ru.yandex.rasp.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.yandex.rasp.api.drive.DriveRetrofitProvider;

public final class ApiModule_ProvideDriveRetrofitProviderFactory implements Factory<DriveRetrofitProvider> {
  private final ApiModule module;

  public ApiModule_ProvideDriveRetrofitProviderFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public DriveRetrofitProvider get() {
    return proxyDriveRetrofitProvider(module);
  }

  public static ApiModule_ProvideDriveRetrofitProviderFactory create(ApiModule module) {
    return new ApiModule_ProvideDriveRetrofitProviderFactory(module);
  }

  /**
   * Static form usable without a factory instance, applying the same not-null check.
   */
  public static DriveRetrofitProvider proxyDriveRetrofitProvider(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.driveRetrofitProvider());
  }
}
