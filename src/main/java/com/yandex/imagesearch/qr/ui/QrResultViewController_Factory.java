/*
 * Dagger factory that builds QrResultViewController from one Provider per constructor argument.
 * create only stores the providers. Each get pulls a value from every provider in constructor
 * order and hands them to newInstance, which calls the package-private constructor directly.
 */
package com.yandex.imagesearch.qr.ui;

import android.app.Activity;
import android.view.ViewGroup;

import com.yandex.alicekit.core.experiments.ExperimentConfig;
import com.yandex.alicekit.core.interfaces.UriHandler;
import com.yandex.images.ImageManager;
import com.yandex.imagesearch.ImageSearchIntentParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements dagger.internal.Factory, so a component can use it as the Provider for the
 * controller; it caches nothing itself.
 */
public final class QrResultViewController_Factory implements Factory<QrResultViewController> {
  private final Provider<Activity> activityProvider;

  /**
   * Supplies the container argument, which the constructor takes under the ContentView name.
   */
  private final Provider<ViewGroup> contentViewProvider;

  /**
   * The controller reads the appearance and the return-QR-value flag from this once, at
   * construction.
   */
  private final Provider<ImageSearchIntentParameters> parametersProvider;

  private final Provider<UriHandler> uriHandlerProvider;

  private final Provider<ExperimentConfig> experimentConfigProvider;

  private final Provider<ImageManager> imageManagerProvider;

  private final Provider<QrActionAdapterFactory> actionAdapterFactoryProvider;

  private final Provider<QrIconProvider> iconProviderProvider;

  public QrResultViewController_Factory(Provider<Activity> activityProvider,
      Provider<ViewGroup> contentViewProvider,
      Provider<ImageSearchIntentParameters> parametersProvider,
      Provider<UriHandler> uriHandlerProvider, Provider<ExperimentConfig> experimentConfigProvider,
      Provider<ImageManager> imageManagerProvider,
      Provider<QrActionAdapterFactory> actionAdapterFactoryProvider,
      Provider<QrIconProvider> iconProviderProvider) {
    this.activityProvider = activityProvider;
    this.contentViewProvider = contentViewProvider;
    this.parametersProvider = parametersProvider;
    this.uriHandlerProvider = uriHandlerProvider;
    this.experimentConfigProvider = experimentConfigProvider;
    this.imageManagerProvider = imageManagerProvider;
    this.actionAdapterFactoryProvider = actionAdapterFactoryProvider;
    this.iconProviderProvider = iconProviderProvider;
  }

  /**
   * Builds a new controller on every call, with provider values fetched now rather than at create;
   * any single-instance behavior has to come from whatever wraps this factory.
   */
  @Override
  public QrResultViewController get() {
    return newInstance(activityProvider.get(), contentViewProvider.get(), parametersProvider.get(), uriHandlerProvider.get(), experimentConfigProvider.get(), imageManagerProvider.get(), actionAdapterFactoryProvider.get(), iconProviderProvider.get());
  }

  /**
   * Only wraps the providers; none of them is called until get.
   */
  public static QrResultViewController_Factory create(Provider<Activity> activityProvider,
      Provider<ViewGroup> contentViewProvider,
      Provider<ImageSearchIntentParameters> parametersProvider,
      Provider<UriHandler> uriHandlerProvider, Provider<ExperimentConfig> experimentConfigProvider,
      Provider<ImageManager> imageManagerProvider,
      Provider<QrActionAdapterFactory> actionAdapterFactoryProvider,
      Provider<QrIconProvider> iconProviderProvider) {
    return new QrResultViewController_Factory(activityProvider, contentViewProvider, parametersProvider, uriHandlerProvider, experimentConfigProvider, imageManagerProvider, actionAdapterFactoryProvider, iconProviderProvider);
  }

  /**
   * Lets callers that already hold the values skip the providers. It shares the controller's
   * package, so it can reach the non-public constructor; argument order matches that constructor.
   */
  public static QrResultViewController newInstance(Activity activity, ViewGroup container,
      ImageSearchIntentParameters intentParameters, UriHandler uriHandler,
      ExperimentConfig experimentConfig, ImageManager imageManager,
      QrActionAdapterFactory actionAdapterFactory, QrIconProvider iconProvider) {
    return new QrResultViewController(activity, container, intentParameters, uriHandler, experimentConfig, imageManager, actionAdapterFactory, iconProvider);
  }
}
