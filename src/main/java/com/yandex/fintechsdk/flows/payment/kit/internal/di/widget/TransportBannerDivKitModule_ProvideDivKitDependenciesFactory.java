/*
 * Builds DivKitDependencies for the transport banner by calling createDivKitDependencies on a
 * TransportBannerDivKitModule. create stores the module with providers for the Android context, a
 * raw Map, an OkHttpClient.Builder and a BduiThemeProvider. get resolves the four providers and
 * passes them, together with the module, to newInstance. The result is checked for null before it
 * is returned.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.widget;

import android.content.Context;

import com.yandex.fintechsdk.adapters.divkit.sdk.api.DivKitDependencies;
import com.yandex.fintechsdk.core.bdui.api.theme.BduiThemeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

import okhttp3.OkHttpClient;

public final class TransportBannerDivKitModule_ProvideDivKitDependenciesFactory implements Factory<DivKitDependencies> {
  private final TransportBannerDivKitModule module;

  private final Provider<Context> contextProvider;

  /**
   * Declared as a raw Map, so its key and value types are not checked here; newInstance calls this
   * value downloaders.
   */
  private final Provider<Map> mapProvider;

  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<BduiThemeProvider> themeProvider;

  private TransportBannerDivKitModule_ProvideDivKitDependenciesFactory(
      TransportBannerDivKitModule module, Provider<Context> contextProvider,
      Provider<Map> mapProvider,
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<BduiThemeProvider> themeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapProvider = mapProvider;
    this.builderProvider = builderProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public DivKitDependencies get() {
    // Each get resolves every provider anew, the OkHttpClient.Builder included, and builds a fresh
    // dependencies object.
    return newInstance(module, contextProvider.get(), mapProvider.get(), builderProvider.get(), themeProvider.get());
  }

  public static TransportBannerDivKitModule_ProvideDivKitDependenciesFactory create(
      TransportBannerDivKitModule module, Provider<Context> contextProvider,
      Provider<Map> mapProvider, Provider<OkHttpClient.Builder> builderProvider,
      Provider<BduiThemeProvider> themeProvider) {
    return new TransportBannerDivKitModule_ProvideDivKitDependenciesFactory(module, contextProvider, mapProvider, builderProvider, themeProvider);
  }

  public static DivKitDependencies newInstance(TransportBannerDivKitModule instance,
      Context context, Map downloaders,
      OkHttpClient.Builder httpClientBuilder, BduiThemeProvider themeProvider) {
    // A null result from the module throws NullPointerException instead of reaching consumers.
    return Preconditions.checkNotNullFromProvides(instance.createDivKitDependencies(context, downloaders, httpClientBuilder, themeProvider));
  }
}
