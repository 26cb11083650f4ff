/*
 * Supplies the gallery preview ImageView by handing a ViewGroup, fetched from its provider on
 * every get(), to ImageSearchViewModule.provideGalleryPreviewControl. The static method wraps that
 * call in Preconditions.checkNotNull, so a null from the module fails with a NullPointerException
 * at injection time instead of reaching the class that asked for the view.
 */
package com.yandex.imagesearch;

import android.view.ViewGroup;
import android.widget.ImageView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageSearchViewModule_ProvideGalleryPreviewControlViewFactory implements Factory<ImageView> {
  private final Provider<ViewGroup> viewGroupProvider;

  public ImageSearchViewModule_ProvideGalleryPreviewControlViewFactory(Provider<ViewGroup> viewGroupProvider) {
    this.viewGroupProvider = viewGroupProvider;
  }

  @Override
  public ImageView get() {
    return provideGalleryPreviewControlView(viewGroupProvider.get());
  }

  public static ImageView provideGalleryPreviewControlView(ViewGroup viewGroup) {
    return Preconditions.checkNotNull(ImageSearchViewModule.provideGalleryPreviewControl(viewGroup), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the provider; the ViewGroup is first resolved in get().
   */
  public static ImageSearchViewModule_ProvideGalleryPreviewControlViewFactory create(Provider<ViewGroup> viewGroupProvider) {
    return new ImageSearchViewModule_ProvideGalleryPreviewControlViewFactory(viewGroupProvider);
  }
}
