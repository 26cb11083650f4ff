/*
 * Supplies the export user-agent String by passing a GeneralAppInfo from its provider to
 * NetworkModule.INSTANCE.provideUserAgent.
 */
package ru.yandex.rasp.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.core.appinfo.api.GeneralAppInfo;

public final class NetworkModule_ProvideExportUserAgentFactory implements Factory<String> {
  private final Provider<GeneralAppInfo> generalAppInfoProvider;

  public NetworkModule_ProvideExportUserAgentFactory(Provider<GeneralAppInfo> generalAppInfoProvider) {
    this.generalAppInfoProvider = generalAppInfoProvider;
  }

  public static NetworkModule_ProvideExportUserAgentFactory create(
      Provider<GeneralAppInfo> generalAppInfoProvider) {
    return new NetworkModule_ProvideExportUserAgentFactory(generalAppInfoProvider);
  }

  public static String provideExportUserAgent(GeneralAppInfo generalAppInfo) {
    // Delegates to provideUserAgent on the module; a null string becomes a NullPointerException,
    // so requesters always get a non-null String.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUserAgent(generalAppInfo));
  }

  @Override
  public String get() {
    // Reads GeneralAppInfo anew on each call, so the module sees whatever GeneralAppInfo the
    // provider yields at request time.
    return provideExportUserAgent(generalAppInfoProvider.get());
  }
}
