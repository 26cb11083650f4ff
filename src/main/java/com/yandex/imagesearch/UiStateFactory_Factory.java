/*
 * Builds UiStateFactory instances. get() resolves the activity but passes the intent-parameter and
 * component-builder providers through unresolved, so UiStateFactory can read the mode and obtain a
 * builder each time it creates a state. newInstance calls the constructor directly, and create
 * only stores the three providers.
 */
package com.yandex.imagesearch;

import com.yandex.imagesearch.uistates.UiStateComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UiStateFactory_Factory implements Factory<UiStateFactory> {
  private final Provider<ImageSearchActivity> activityProvider;

  private final Provider<ImageSearchIntentParameters> intentParametersProvider;

  private final Provider<UiStateComponent.Builder> uiStateComponentBuilderProvider;

  public UiStateFactory_Factory(Provider<ImageSearchActivity> activityProvider,
      Provider<ImageSearchIntentParameters> intentParametersProvider,
      Provider<UiStateComponent.Builder> uiStateComponentBuilderProvider) {
    this.activityProvider = activityProvider;
    this.intentParametersProvider = intentParametersProvider;
    this.uiStateComponentBuilderProvider = uiStateComponentBuilderProvider;
  }

  @Override
  public UiStateFactory get() {
    // The two providers are passed as they are, matching the constructor, whose methods call get()
    // on them each time a state is created.
    return newInstance(activityProvider.get(), intentParametersProvider, uiStateComponentBuilderProvider);
  }

  public static UiStateFactory newInstance(ImageSearchActivity activity,
      Provider<ImageSearchIntentParameters> intentParametersProvider,
      Provider<UiStateComponent.Builder> uiStateComponentBuilderProvider) {
    return new UiStateFactory(activity, intentParametersProvider, uiStateComponentBuilderProvider);
  }

  public static UiStateFactory_Factory create(Provider<ImageSearchActivity> activityProvider,
      Provider<ImageSearchIntentParameters> intentParametersProvider,
      Provider<UiStateComponent.Builder> uiStateComponentBuilderProvider) {
    return new UiStateFactory_Factory(activityProvider, intentParametersProvider, uiStateComponentBuilderProvider);
  }
}
