/*
 * Supplies the activity's content ViewGroup to the dependency graph by handing the activity from
 * its provider to ImageSearchViewModule.provideContentView. get() resolves the activity on every
 * call and delegates to the static provideContentView, which turns a null result from the module
 * into a NullPointerException through Preconditions.checkNotNull.
 */
package com.yandex.imagesearch;

import android.app.Activity;
import android.view.ViewGroup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageSearchViewModule_ProvideContentViewFactory implements Factory<ViewGroup> {
  private final Provider<Activity> activityProvider;

  public ImageSearchViewModule_ProvideContentViewFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ViewGroup get() {
    return provideContentView(activityProvider.get());
  }

  public static ViewGroup provideContentView(Activity activity) {
    return Preconditions.checkNotNull(ImageSearchViewModule.provideContentView(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the provider; the activity is not resolved until get() runs.
   */
  public static ImageSearchViewModule_ProvideContentViewFactory create(Provider<Activity> activityProvider) {
    return new ImageSearchViewModule_ProvideContentViewFactory(activityProvider);
  }
}
