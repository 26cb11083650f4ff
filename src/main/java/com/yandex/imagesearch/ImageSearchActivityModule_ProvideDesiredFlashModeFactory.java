/*
 * Obtains the controls view holder from its provider on each get() and returns the flash button's
 * current mode through ImageSearchActivityModule.provideDesiredFlashMode. The static proxy wraps
 * that call in a null check, so a null mode throws NullPointerException with the non-null
 * @Provides message; create() builds the factory from the holder provider.
 */
package com.yandex.imagesearch;

import com.yandex.camera.FlashMode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageSearchActivityModule_ProvideDesiredFlashModeFactory implements Factory<FlashMode> {
  private final Provider<ControlsViewHolder> holderProvider;

  public ImageSearchActivityModule_ProvideDesiredFlashModeFactory(
      Provider<ControlsViewHolder> holderProvider) {
    this.holderProvider = holderProvider;
  }

  @Override
  public FlashMode get() {
    return proxyProvideDesiredFlashMode(holderProvider.get());
  }

  public static FlashMode proxyProvideDesiredFlashMode(ControlsViewHolder holder) {
    return Preconditions.checkNotNull(ImageSearchActivityModule.provideDesiredFlashMode(holder), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ImageSearchActivityModule_ProvideDesiredFlashModeFactory create(
      Provider<ControlsViewHolder> holderProvider) {
    return new ImageSearchActivityModule_ProvideDesiredFlashModeFactory(holderProvider);
  }
}
