/*
 * Supplies PopToRootActionHandler objects to Dagger from one FlexAdapter provider; create stores
 * the provider, and each get call resolves it and builds a new handler.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.navigation.poptoroot;

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PopToRootActionHandler_Factory implements Factory<PopToRootActionHandler> {
  private final Provider<FlexAdapter> adapterProvider;

  private PopToRootActionHandler_Factory(Provider<FlexAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public PopToRootActionHandler get() {
    // A new handler is built per call; the factory keeps no instance between calls.
    return newInstance(adapterProvider.get());
  }

  public static PopToRootActionHandler_Factory create(Provider<FlexAdapter> adapterProvider) {
    return new PopToRootActionHandler_Factory(adapterProvider);
  }

  public static PopToRootActionHandler newInstance(FlexAdapter adapter) {
    return new PopToRootActionHandler(adapter);
  }
}
