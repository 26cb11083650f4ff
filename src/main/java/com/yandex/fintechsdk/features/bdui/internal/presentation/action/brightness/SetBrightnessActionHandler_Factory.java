/*
 * Creates SetBrightnessActionHandler objects from a FragmentActivityProvider and a
 * ScreenBrightnessStateHolder. The factory stores a Provider for each. get resolves both Providers
 * and passes the results to newInstance, which calls the handler constructor in the same order.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.brightness;

import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.FragmentActivityProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetBrightnessActionHandler_Factory implements Factory<SetBrightnessActionHandler> {
  private final Provider<FragmentActivityProvider> fragmentActivityProvider;

  private final Provider<ScreenBrightnessStateHolder> screenBrightnessStateHolderProvider;

  private SetBrightnessActionHandler_Factory(
      Provider<FragmentActivityProvider> fragmentActivityProvider,
      Provider<ScreenBrightnessStateHolder> screenBrightnessStateHolderProvider) {
    this.fragmentActivityProvider = fragmentActivityProvider;
    this.screenBrightnessStateHolderProvider = screenBrightnessStateHolderProvider;
  }

  @Override
  public SetBrightnessActionHandler get() {
    // ScreenBrightnessStateHolder_Factory.get returns a new holder on every call, so whether
    // handlers share brightness state depends entirely on the Provider passed to create for the
    // holder.
    return newInstance(fragmentActivityProvider.get(), screenBrightnessStateHolderProvider.get());
  }

  public static SetBrightnessActionHandler_Factory create(
      Provider<FragmentActivityProvider> fragmentActivityProvider,
      Provider<ScreenBrightnessStateHolder> screenBrightnessStateHolderProvider) {
    return new SetBrightnessActionHandler_Factory(fragmentActivityProvider, screenBrightnessStateHolderProvider);
  }

  public static SetBrightnessActionHandler newInstance(
      FragmentActivityProvider fragmentActivityProvider,
      ScreenBrightnessStateHolder screenBrightnessStateHolder) {
    return new SetBrightnessActionHandler(fragmentActivityProvider, screenBrightnessStateHolder);
  }
}
