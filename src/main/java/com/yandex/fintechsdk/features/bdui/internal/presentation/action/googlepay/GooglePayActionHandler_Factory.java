/*
 * Supplies GooglePayActionHandler objects to Dagger: it keeps providers for FlexAdapter and
 * GooglePayDependenciesProvider, resolves both on each get call, and builds a new handler through
 * newInstance.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.googlepay;

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;
import com.yandex.fintechsdk.features.bdui.api.dependencies.googlepay.GooglePayDependenciesProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GooglePayActionHandler_Factory implements Factory<GooglePayActionHandler> {
  private final Provider<FlexAdapter> flexAdapterProvider;

  /**
   * A provider of a GooglePayDependenciesProvider; the handler receives the resolved object, not
   * this provider.
   */
  private final Provider<GooglePayDependenciesProvider> dependenciesProvider;

  private GooglePayActionHandler_Factory(Provider<FlexAdapter> flexAdapterProvider,
      Provider<GooglePayDependenciesProvider> dependenciesProvider) {
    this.flexAdapterProvider = flexAdapterProvider;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public GooglePayActionHandler get() {
    // The adapter is resolved first and the dependencies second, matching the constructor; each
    // call builds a separate handler.
    return newInstance(flexAdapterProvider.get(), dependenciesProvider.get());
  }

  public static GooglePayActionHandler_Factory create(Provider<FlexAdapter> flexAdapterProvider,
      Provider<GooglePayDependenciesProvider> dependenciesProvider) {
    return new GooglePayActionHandler_Factory(flexAdapterProvider, dependenciesProvider);
  }

  /**
   * Static entry point for building a handler from already-resolved values.
   */
  public static GooglePayActionHandler newInstance(FlexAdapter flexAdapter,
      GooglePayDependenciesProvider dependenciesProvider) {
    return new GooglePayActionHandler(flexAdapter, dependenciesProvider);
  }
}
