/*
 * Adapts the delegate factory to the TrainsWebViewActivityViewModel.Factory interface so callers
 * can pass the URL at runtime; createFactoryProvider puts one adapter behind a provider that
 * returns that same object.
 */
package ru.yandex.rasp.feature.verticals.trains.webview.activity;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class TrainsWebViewActivityViewModel_Factory_Impl implements TrainsWebViewActivityViewModel.Factory  {
  private final TrainsWebViewActivityViewModel_Factory delegateFactory;

  TrainsWebViewActivityViewModel_Factory_Impl(
          TrainsWebViewActivityViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Each call builds a new view model for the given URL; the adapter keeps no state besides the
   * delegate.
   */
  @Override
  public TrainsWebViewActivityViewModel create(String webUrl) {
    return delegateFactory.createViewModel(webUrl);
  }

  /**
   * Builds one Impl around the given delegate and hands it to InstanceFactory.create.
   */
  public static Provider<TrainsWebViewActivityViewModel.Factory> createFactoryProvider(
          TrainsWebViewActivityViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new TrainsWebViewActivityViewModel_Factory_Impl(delegateFactory));
  }
}
