/*
 * Exposes TrainsWebViewFragmentViewModel.Factory by forwarding create() to the delegate's
 * createViewModel, so callers pass no arguments; createFactoryProvider places one adapter behind a
 * provider that returns that same instance.
 */
package ru.yandex.rasp.feature.verticals.trains.webview.fragment;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class TrainsWebViewFragmentViewModel_Factory_Impl implements TrainsWebViewFragmentViewModel.Factory  {
  private final TrainsWebViewFragmentViewModel_Factory delegateFactory;

  TrainsWebViewFragmentViewModel_Factory_Impl(
      TrainsWebViewFragmentViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TrainsWebViewFragmentViewModel create() {
    return delegateFactory.createViewModel();
  }

  public static Provider<TrainsWebViewFragmentViewModel.Factory> createFactoryProvider(
          TrainsWebViewFragmentViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new TrainsWebViewFragmentViewModel_Factory_Impl(delegateFactory));
  }
}
