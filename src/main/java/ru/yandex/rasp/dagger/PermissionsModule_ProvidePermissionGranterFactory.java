/*
 * Supplies a PermissionGranter from PermissionsModule.INSTANCE, built from an Analytics and a
 * ProcessManager that get() pulls from their providers. The static providePermissionGranter makes
 * the module call and the null check; get() only resolves the two providers first.
 */
package ru.yandex.rasp.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.core.analytics.api.Analytics;
import ru.yandex.rasp.core.permissions.PermissionGranter;
import ru.yandex.rasp.process.ProcessManager;

public final class PermissionsModule_ProvidePermissionGranterFactory implements Factory<PermissionGranter> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<ProcessManager> processManagerProvider;

  public PermissionsModule_ProvidePermissionGranterFactory(Provider<Analytics> analyticsProvider,
      Provider<ProcessManager> processManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.processManagerProvider = processManagerProvider;
  }

  public static PermissionsModule_ProvidePermissionGranterFactory create(
      Provider<Analytics> analyticsProvider, Provider<ProcessManager> processManagerProvider) {
    return new PermissionsModule_ProvidePermissionGranterFactory(analyticsProvider, processManagerProvider);
  }

  public static PermissionGranter providePermissionGranter(Analytics analytics,
      ProcessManager processManager) {
    // Throws a NullPointerException rather than returning a null granter.
    return Preconditions.checkNotNullFromProvides(PermissionsModule.INSTANCE.providePermissionGranter(analytics, processManager));
  }

  @Override
  public PermissionGranter get() {
    // Both providers are resolved on every call, because nothing is memoized in this factory.
    return providePermissionGranter(analyticsProvider.get(), processManagerProvider.get());
  }
}
