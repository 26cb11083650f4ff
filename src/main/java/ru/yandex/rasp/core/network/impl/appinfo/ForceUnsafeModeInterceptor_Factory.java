/*
 * Builds ForceUnsafeModeInterceptor from general app info and a DebugFeatureManager, resolving
 * both providers on each get call. The result is another interceptor that
 * CoreNetworkModule_ProvideOkHttpClientFactory feeds into the module's OkHttpClient setup.
 */
package ru.yandex.rasp.core.network.impl.appinfo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.core.appinfo.api.GeneralAppInfo;
import ru.yandex.rasp.core.debugtoggle.DebugFeatureManager;

public final class ForceUnsafeModeInterceptor_Factory implements Factory<ForceUnsafeModeInterceptor> {
  private final Provider<GeneralAppInfo> infoProvider;

  private final Provider<DebugFeatureManager> debugManagerProvider;

  public ForceUnsafeModeInterceptor_Factory(Provider<GeneralAppInfo> infoProvider,
      Provider<DebugFeatureManager> debugManagerProvider) {
    this.infoProvider = infoProvider;
    this.debugManagerProvider = debugManagerProvider;
  }

  @Override
  public ForceUnsafeModeInterceptor get() {
    // Both dependencies are resolved at the moment get runs, so the interceptor receives whatever
    // those providers return at that point.
    return newInstance(infoProvider.get(), debugManagerProvider.get());
  }

  public static ForceUnsafeModeInterceptor_Factory create(Provider<GeneralAppInfo> infoProvider,
      Provider<DebugFeatureManager> debugManagerProvider) {
    return new ForceUnsafeModeInterceptor_Factory(infoProvider, debugManagerProvider);
  }

  public static ForceUnsafeModeInterceptor newInstance(GeneralAppInfo generalAppInfo,
      DebugFeatureManager debugFeatureManager) {
    return new ForceUnsafeModeInterceptor(generalAppInfo, debugFeatureManager);
  }
}
