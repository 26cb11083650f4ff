package com.yandex.fintechsdk.features.bdui.internal.presentation.action.viewcoordinates;

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Factory for GetViewCoordinatesBduiActionHandler, with the FlexAdapter as its only dependency.
 */
public final class GetViewCoordinatesBduiActionHandler_Factory implements Factory<GetViewCoordinatesBduiActionHandler> {
  private final Provider<FlexAdapter> adapterProvider;

  private GetViewCoordinatesBduiActionHandler_Factory(Provider<FlexAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public GetViewCoordinatesBduiActionHandler get() {
    // Builds a new handler on every call. Whether the adapter is shared is up to its provider.
    return newInstance(adapterProvider.get());
  }

  public static GetViewCoordinatesBduiActionHandler_Factory create(Provider<FlexAdapter> adapterProvider) {
    return new GetViewCoordinatesBduiActionHandler_Factory(adapterProvider);
  }

  public static GetViewCoordinatesBduiActionHandler newInstance(FlexAdapter adapter) {
    return new GetViewCoordinatesBduiActionHandler(adapter);
  }
}
