/*
 * Builds a SwitchModesViewHolder from a ViewGroup, a CameraModeProvider and a CameraModeStorage,
 * each taken from its own provider. get() resolves all three on every call and passes them to
 * newInstance, which calls the constructor directly, while create only stores the providers. This
 * factory caches nothing, so each get() produces a new holder.
 */
package com.yandex.imagesearch;

import android.view.ViewGroup;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwitchModesViewHolder_Factory implements Factory<SwitchModesViewHolder> {
  private final Provider<ViewGroup> viewGroupProvider;

  private final Provider<CameraModeProvider> cameraModeProvider;

  private final Provider<CameraModeStorage> cameraModeStorageProvider;

  public SwitchModesViewHolder_Factory(Provider<ViewGroup> viewGroupProvider,
      Provider<CameraModeProvider> cameraModeProvider,
      Provider<CameraModeStorage> cameraModeStorageProvider) {
    this.viewGroupProvider = viewGroupProvider;
    this.cameraModeProvider = cameraModeProvider;
    this.cameraModeStorageProvider = cameraModeStorageProvider;
  }

  @Override
  public SwitchModesViewHolder get() {
    // Arguments are resolved left to right: the view group first, then the camera mode provider,
    // then the storage.
    return newInstance(viewGroupProvider.get(), cameraModeProvider.get(), cameraModeStorageProvider.get());
  }

  public static SwitchModesViewHolder newInstance(ViewGroup viewGroup,
      CameraModeProvider cameraModeProvider, CameraModeStorage cameraModeStorage) {
    return new SwitchModesViewHolder(viewGroup, cameraModeProvider, cameraModeStorage);
  }

  public static SwitchModesViewHolder_Factory create(Provider<ViewGroup> viewGroupProvider,
      Provider<CameraModeProvider> cameraModeProvider,
      Provider<CameraModeStorage> cameraModeStorageProvider) {
    return new SwitchModesViewHolder_Factory(viewGroupProvider, cameraModeProvider, cameraModeStorageProvider);
  }
}
