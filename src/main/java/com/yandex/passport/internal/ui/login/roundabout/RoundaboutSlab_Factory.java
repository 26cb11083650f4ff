/*
 * Builds the top-level RoundaboutSlab from the LoginActivity, the inner slab, the fullscreen and
 * bottom-sheet UIs, the account processing and the login wish source. The factory only stores
 * providers. get() resolves all six and hands them to newInstance, so both UI variants are
 * obtained on every call, whichever one the slab later shows.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import com.yandex.passport.internal.ui.login.LoginActivity;
import com.yandex.passport.internal.ui.login.LoginWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoundaboutSlab_Factory implements Factory<RoundaboutSlab> {
  /**
   * This provider is typed to LoginActivity rather than plain Activity, unlike the other
   * roundabout factories, so only a binding for that concrete activity type can satisfy it.
   */
  private final Provider<LoginActivity> activityProvider;

  private final Provider<RoundaboutInnerSlab> innerSlabProvider;

  private final Provider<RoundaboutFullscreenUi> fullscreenUiProvider;

  private final Provider<RoundaboutBottomsheetUi> bottomsheetUiProvider;

  private final Provider<RoundaboutAccountProcessing> accountProcessingProvider;

  private final Provider<LoginWishSource> loginWishSourceProvider;

  public RoundaboutSlab_Factory(Provider<LoginActivity> activityProvider,
      Provider<RoundaboutInnerSlab> innerSlabProvider,
      Provider<RoundaboutFullscreenUi> fullscreenUiProvider,
      Provider<RoundaboutBottomsheetUi> bottomsheetUiProvider,
      Provider<RoundaboutAccountProcessing> accountProcessingProvider,
      Provider<LoginWishSource> loginWishSourceProvider) {
    this.activityProvider = activityProvider;
    this.innerSlabProvider = innerSlabProvider;
    this.fullscreenUiProvider = fullscreenUiProvider;
    this.bottomsheetUiProvider = bottomsheetUiProvider;
    this.accountProcessingProvider = accountProcessingProvider;
    this.loginWishSourceProvider = loginWishSourceProvider;
  }

  @Override
  public RoundaboutSlab get() {
    // Providers are resolved left to right in constructor order. Resolving the inner slab or the
    // account processing can in turn resolve their own dependencies, so one get() here may build a
    // chain of objects, depending on how the component wires those providers.
    return newInstance(activityProvider.get(), innerSlabProvider.get(), fullscreenUiProvider.get(), bottomsheetUiProvider.get(), accountProcessingProvider.get(), loginWishSourceProvider.get());
  }

  public static RoundaboutSlab_Factory create(Provider<LoginActivity> activityProvider,
      Provider<RoundaboutInnerSlab> innerSlabProvider,
      Provider<RoundaboutFullscreenUi> fullscreenUiProvider,
      Provider<RoundaboutBottomsheetUi> bottomsheetUiProvider,
      Provider<RoundaboutAccountProcessing> accountProcessingProvider,
      Provider<LoginWishSource> loginWishSourceProvider) {
    return new RoundaboutSlab_Factory(activityProvider, innerSlabProvider, fullscreenUiProvider, bottomsheetUiProvider, accountProcessingProvider, loginWishSourceProvider);
  }

  /**
   * Arguments are passed in the constructor's declared order. Each of the six has a distinct type,
   * so a misordered call is rejected at compile time.
   */
  public static RoundaboutSlab newInstance(LoginActivity activity, RoundaboutInnerSlab innerSlab,
      RoundaboutFullscreenUi fullscreenUi, RoundaboutBottomsheetUi bottomsheetUi,
      RoundaboutAccountProcessing accountProcessing, LoginWishSource loginWishSource) {
    return new RoundaboutSlab(activity, innerSlab, fullscreenUi, bottomsheetUi, accountProcessing, loginWishSource);
  }
}
