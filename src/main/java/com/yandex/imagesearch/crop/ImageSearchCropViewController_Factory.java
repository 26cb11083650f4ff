/*
 * Builds ImageSearchCropViewController instances for Dagger by combining four providers. get()
 * resolves the view, result and parameters, but passes the controller provider itself. The crop
 * controller therefore receives the ImageSearchController only when it asks for it, not when it is
 * built.
 */
package com.yandex.imagesearch.crop;

import android.view.ViewGroup;

import com.yandex.imagesearch.ImageSearchController;
import com.yandex.imagesearch.ImageSearchIntentParameters;
import com.yandex.imagesearch.ImageSearchResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageSearchCropViewController_Factory
    implements Factory<ImageSearchCropViewController> {
  private final Provider<ViewGroup> viewProvider;

  private final Provider<ImageSearchController> controllerProvider;

  private final Provider<ImageSearchResult> resultProvider;

  private final Provider<ImageSearchIntentParameters> parametersProvider;

  public ImageSearchCropViewController_Factory(
      Provider<ViewGroup> viewProvider,
      Provider<ImageSearchController> controllerProvider,
      Provider<ImageSearchResult> resultProvider,
      Provider<ImageSearchIntentParameters> parametersProvider) {
    this.viewProvider = viewProvider;
    this.controllerProvider = controllerProvider;
    this.resultProvider = resultProvider;
    this.parametersProvider = parametersProvider;
  }

  @Override
  public ImageSearchCropViewController get() {
    // The controller provider is handed over unresolved, so no ImageSearchController is created
    // here. The other three providers are resolved on every get() call, so each call builds a new
    // crop controller from their current values.
    return newImageSearchCropViewController(viewProvider.get(), controllerProvider, resultProvider.get(), parametersProvider.get());
  }

  public static ImageSearchCropViewController_Factory create(
      Provider<ViewGroup> viewProvider,
      Provider<ImageSearchController> controllerProvider,
      Provider<ImageSearchResult> resultProvider,
      Provider<ImageSearchIntentParameters> parametersProvider) {
    return new ImageSearchCropViewController_Factory(viewProvider, controllerProvider, resultProvider, parametersProvider);
  }

  /**
   * Calls the constructor directly, for code that already holds the three resolved values and the
   * controller provider.
   */
  public static ImageSearchCropViewController newImageSearchCropViewController(ViewGroup view, Provider<ImageSearchController> controllerProvider, ImageSearchResult result, ImageSearchIntentParameters parameters) {
    return new ImageSearchCropViewController(view, controllerProvider, result, parameters);
  }
}
