/*
 * Creates ProtectScreenRecordingActionHandler objects for Dagger from a FragmentActivityProvider
 * provider. create captures that provider, and get() resolves it and passes the result through
 * newInstance to the handler constructor.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.screenrecording;

import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.FragmentActivityProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProtectScreenRecordingActionHandler_Factory implements Factory<com.yandex.fintechsdk.features.bdui.internal.presentation.action.screenrecording.ProtectScreenRecordingActionHandler> {
  private final Provider<FragmentActivityProvider> fragmentActivityProvider;

  private ProtectScreenRecordingActionHandler_Factory(
      Provider<FragmentActivityProvider> fragmentActivityProvider) {
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public ProtectScreenRecordingActionHandler get() {
    // The FragmentActivityProvider is fetched at request time rather than when the factory is
    // created. Each handler therefore receives whatever the provider returns at that moment.
    return newInstance(fragmentActivityProvider.get());
  }

  public static ProtectScreenRecordingActionHandler_Factory create(
      Provider<FragmentActivityProvider> fragmentActivityProvider) {
    return new ProtectScreenRecordingActionHandler_Factory(fragmentActivityProvider);
  }

  public static ProtectScreenRecordingActionHandler newInstance(
      FragmentActivityProvider fragmentActivityProvider) {
    return new ProtectScreenRecordingActionHandler(fragmentActivityProvider);
  }
}
