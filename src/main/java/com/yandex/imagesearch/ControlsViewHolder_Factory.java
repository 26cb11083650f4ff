/*
 * Builds ControlsViewHolder objects from four providers. get() resolves the view group, the camera
 * mode provider and the switch-modes holder right away, then passes them, along with the
 * unresolved intent-parameter provider, to newInstance, the only place that calls the constructor.
 * create() only wraps the providers for later use.
 */
package com.yandex.imagesearch;

import android.view.ViewGroup;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControlsViewHolder_Factory implements Factory<ControlsViewHolder> {
  private final Provider<ViewGroup> controlsViewGroupProvider;

  private final Provider<ImageSearchIntentParameters> intentParametersProvider;

  /**
   * Despite its name, this field is a provider of a CameraModeProvider, and get() passes on the
   * resolved object rather than this provider.
   */
  private final Provider<CameraModeProvider> cameraModeProvider;

  private final Provider<SwitchModesViewHolder> switchModesViewHolderProvider;

  public ControlsViewHolder_Factory(Provider<ViewGroup> controlsViewGroupProvider,
      Provider<ImageSearchIntentParameters> intentParametersProvider,
      Provider<CameraModeProvider> cameraModeProvider,
      Provider<SwitchModesViewHolder> switchModesViewHolderProvider) {
    this.controlsViewGroupProvider = controlsViewGroupProvider;
    this.intentParametersProvider = intentParametersProvider;
    this.cameraModeProvider = cameraModeProvider;
    this.switchModesViewHolderProvider = switchModesViewHolderProvider;
  }

  /**
   * Every call resolves three providers afresh and returns a new holder, so holders share a part
   * only when its provider hands out the same object.
   */
  @Override
  public ControlsViewHolder get() {
    // The intent parameters go in as their provider: the holder reads them on each access.
    return newInstance(controlsViewGroupProvider.get(), intentParametersProvider,
        cameraModeProvider.get(), switchModesViewHolderProvider.get());
  }

  /**
   * Callers that already hold the parts can use this method directly; only the intent parameters
   * stay behind a provider.
   */
  public static ControlsViewHolder newInstance(ViewGroup controlsViewGroup,
      Provider<ImageSearchIntentParameters> intentParameters, CameraModeProvider cameraModeProvider,
      SwitchModesViewHolder switchModesViewHolder) {
    return new ControlsViewHolder(controlsViewGroup, intentParameters, cameraModeProvider, switchModesViewHolder);
  }

  public static ControlsViewHolder_Factory create(Provider<ViewGroup> controlsViewGroupProvider,
      Provider<ImageSearchIntentParameters> intentParametersProvider,
      Provider<CameraModeProvider> cameraModeProvider,
      Provider<SwitchModesViewHolder> switchModesViewHolderProvider) {
    return new ControlsViewHolder_Factory(controlsViewGroupProvider, intentParametersProvider,
        cameraModeProvider, switchModesViewHolderProvider);
  }
}
