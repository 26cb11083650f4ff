/*
 * Supplies CustomHideOverlayActionHandler objects to Dagger from a single FlexAdapter provider;
 * each get call resolves the adapter and builds a new handler via newInstance.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.navigation.hideoverlay;

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CustomHideOverlayActionHandler_Factory implements Factory<CustomHideOverlayActionHandler> {
  private final Provider<FlexAdapter> adapterProvider;

  private CustomHideOverlayActionHandler_Factory(Provider<FlexAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public CustomHideOverlayActionHandler get() {
    // Nothing is cached, so each call returns a distinct handler holding whatever adapter the
    // provider gives.
    return newInstance(adapterProvider.get());
  }

  public static CustomHideOverlayActionHandler_Factory create(
      Provider<FlexAdapter> adapterProvider) {
    return new CustomHideOverlayActionHandler_Factory(adapterProvider);
  }

  /**
   * Builds a handler from an adapter the caller already holds.
   */
  public static CustomHideOverlayActionHandler newInstance(FlexAdapter adapter) {
    return new CustomHideOverlayActionHandler(adapter);
  }
}
