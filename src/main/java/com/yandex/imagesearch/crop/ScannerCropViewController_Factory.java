/*
 * Builds ScannerCropViewController instances for Dagger from four providers. get() resolves each
 * provider and then calls the constructor through a static helper. create() only stores the
 * providers, so no dependency is resolved until get() is called.
 */
package com.yandex.imagesearch.crop;

import android.view.ViewGroup;

import com.yandex.imagesearch.ImageSearchActivity;
import com.yandex.imagesearch.ImageSearchIntentParameters;
import com.yandex.imagesearch.ImageSearchResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScannerCropViewController_Factory
    implements Factory<ScannerCropViewController> {
  private final Provider<ViewGroup> viewProvider;

  private final Provider<ImageSearchResult> resultProvider;

  private final Provider<ImageSearchActivity> activityProvider;

  private final Provider<ImageSearchIntentParameters> parametersProvider;

  public ScannerCropViewController_Factory(
      Provider<ViewGroup> viewProvider,
      Provider<ImageSearchResult> resultProvider,
      Provider<ImageSearchActivity> activityProvider,
      Provider<ImageSearchIntentParameters> parametersProvider) {
    this.viewProvider = viewProvider;
    this.resultProvider = resultProvider;
    this.activityProvider = activityProvider;
    this.parametersProvider = parametersProvider;
  }

  @Override
  public ScannerCropViewController get() {
    // Each get() resolves all four providers again and builds a new scanner controller. Whether
    // the activity, result or parameters are shared between calls depends on how those providers
    // are scoped.
    return newScannerCropViewController(viewProvider.get(), resultProvider.get(), activityProvider.get(), parametersProvider.get());
  }

  public static ScannerCropViewController_Factory create(
      Provider<ViewGroup> viewProvider,
      Provider<ImageSearchResult> resultProvider,
      Provider<ImageSearchActivity> activityProvider,
      Provider<ImageSearchIntentParameters> parametersProvider) {
    return new ScannerCropViewController_Factory(viewProvider, resultProvider, activityProvider, parametersProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the controller without going through
   * providers.
   */
  public static ScannerCropViewController newScannerCropViewController(ViewGroup view, ImageSearchResult result, ImageSearchActivity activity, ImageSearchIntentParameters parameters) {
    return new ScannerCropViewController(view, result, activity, parameters);
  }
}
