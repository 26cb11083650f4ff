/*
 * Builds CropState objects through Dagger's Factory interface. Each get() resolves the view group,
 * the crop view controller, the image manager and the intent parameters. The ImageSearchController
 * provider is handed to the state unresolved, so the state fetches the controller itself when it
 * needs it. create wraps the five providers, and newCropState calls the CropState constructor
 * directly.
 */
package com.yandex.imagesearch.uistates;

import android.view.ViewGroup;

import com.yandex.images.ImageManager;
import com.yandex.imagesearch.ImageSearchController;
import com.yandex.imagesearch.ImageSearchIntentParameters;
import com.yandex.imagesearch.crop.CropViewController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CropState_Factory implements Factory<CropState> {
  /**
   * The providers stay unresolved until get(), so building the factory touches none of the
   * dependencies.
   */
  private final Provider<ViewGroup> viewGroupProvider;

  private final Provider<CropViewController> cropControllerProvider;

  private final Provider<ImageSearchController> searchControllerProvider;

  private final Provider<ImageManager> imageManagerProvider;

  private final Provider<ImageSearchIntentParameters> intentParametersProvider;

  public CropState_Factory(
      Provider<ViewGroup> viewGroupProvider,
      Provider<CropViewController> cropControllerProvider,
      Provider<ImageSearchController> searchControllerProvider,
      Provider<ImageManager> imageManagerProvider,
      Provider<ImageSearchIntentParameters> intentParametersProvider) {
    this.viewGroupProvider = viewGroupProvider;
    this.cropControllerProvider = cropControllerProvider;
    this.searchControllerProvider = searchControllerProvider;
    this.imageManagerProvider = imageManagerProvider;
    this.intentParametersProvider = intentParametersProvider;
  }

  @Override
  public CropState get() {
    // Makes a new CropState on each call; the third argument is the provider itself, not a
    // resolved controller.
    return new CropState(
        viewGroupProvider.get(),
        cropControllerProvider.get(),
        searchControllerProvider,
        imageManagerProvider.get(),
        intentParametersProvider.get());
  }

  public static CropState_Factory create(
      Provider<ViewGroup> viewGroupProvider,
      Provider<CropViewController> cropControllerProvider,
      Provider<ImageSearchController> searchControllerProvider,
      Provider<ImageManager> imageManagerProvider,
      Provider<ImageSearchIntentParameters> intentParametersProvider) {
    return new CropState_Factory(
        viewGroupProvider,
        cropControllerProvider,
        searchControllerProvider,
        imageManagerProvider,
        intentParametersProvider);
  }

  /** Proxies {@link CropState#CropState}. */
  public static CropState newCropState(
      ViewGroup viewGroup,
      CropViewController cropController,
      Provider<ImageSearchController> searchControllerProvider,
      ImageManager imageManager,
      ImageSearchIntentParameters intentParameters) {
    // Bypasses the providers entirely: the caller supplies every value, including the controller
    // provider.
    return new CropState(
        viewGroup,
        cropController,
        searchControllerProvider,
        imageManager,
        intentParameters);
  }
}
