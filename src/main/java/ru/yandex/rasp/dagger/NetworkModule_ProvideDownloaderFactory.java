/*
 * Supplies a Downloader from NetworkModule's single INSTANCE, so, unlike the
 * AndroidApplicationModule factories, no module object is passed in or stored. get() fetches an
 * Analytics, a Context and a PermissionGranter from their providers and forwards them to the
 * static provideDownloader, which rejects a null result.
 */
package ru.yandex.rasp.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.core.analytics.api.Analytics;
import ru.yandex.rasp.core.downloads.api.Downloader;
import ru.yandex.rasp.core.permissions.PermissionGranter;

public final class NetworkModule_ProvideDownloaderFactory implements Factory<Downloader> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PermissionGranter> permissionGranterProvider;

  /**
   * Only providers are kept; the Analytics, Context and PermissionGranter themselves are resolved
   * at each get().
   */
  public NetworkModule_ProvideDownloaderFactory(Provider<Analytics> analyticsProvider,
      Provider<Context> contextProvider, Provider<PermissionGranter> permissionGranterProvider) {
    this.analyticsProvider = analyticsProvider;
    this.contextProvider = contextProvider;
    this.permissionGranterProvider = permissionGranterProvider;
  }

  public static NetworkModule_ProvideDownloaderFactory create(
      Provider<Analytics> analyticsProvider, Provider<Context> contextProvider,
      Provider<PermissionGranter> permissionGranterProvider) {
    return new NetworkModule_ProvideDownloaderFactory(analyticsProvider, contextProvider, permissionGranterProvider);
  }

  public static Downloader provideDownloader(Analytics analytics, Context context,
      PermissionGranter permissionGranter) {
    // A null Downloader from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDownloader(analytics, context, permissionGranter));
  }

  @Override
  public Downloader get() {
    // Resolution order is analytics, then context, then permission granter.
    return provideDownloader(analyticsProvider.get(), contextProvider.get(), permissionGranterProvider.get());
  }
}
