/*
 * Builds a LoginActivityRenderer for dependency injection from ten inputs: the Activity, the
 * LoginActivityUi, the LoginWishSource and seven slab objects, each coming from its own Provider.
 * The factory holds only the providers, and nothing is built until get runs. At that point one of
 * each dependency is requested and passed to the renderer's constructor in a fixed order. The
 * static create and newInstance offer the same two paths without an instance: create wraps
 * providers, and newInstance takes ready values.
 */
package com.yandex.passport.internal.ui.login;

import android.app.Activity;

import com.yandex.passport.internal.ui.common.web.WebViewSlab;
import com.yandex.passport.internal.ui.login.error.ErrorSlab;
import com.yandex.passport.internal.ui.login.fallback.FallbackSlab;
import com.yandex.passport.internal.ui.login.loading.LoadingSlab;
import com.yandex.passport.internal.ui.login.loading.LoadingWithBackgroundSlab;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutSlab;
import com.yandex.passport.internal.ui.login.sloth.SlothSlab;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginActivityRenderer_Factory implements Factory<LoginActivityRenderer> {
  /**
   * Source of the plain Activity, which the renderer receives as its first constructor argument.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<LoginActivityUi> uiProvider;

  /**
   * The error, fallback and loading slab factories also take a LoginWishSource provider; whether
   * all of them get one shared object rests on the provider passed in, not on this class.
   */
  private final Provider<LoginWishSource> wishSourceProvider;

  private final Provider<RoundaboutSlab> roundaboutSlabProvider;

  private final Provider<SlothSlab> slothSlabProvider;

  private final Provider<LoadingSlab> loadingSlabProvider;

  private final Provider<LoadingWithBackgroundSlab> loadingWithBackgroundSlabProvider;

  private final Provider<ErrorSlab> errorSlabProvider;

  private final Provider<FallbackSlab> fallbackSlabProvider;

  private final Provider<WebViewSlab> webViewSlabProvider;

  /**
   * Stores the providers without calling them, so building this factory triggers no dependency
   * construction.
   */
  public LoginActivityRenderer_Factory(Provider<Activity> activityProvider,
      Provider<LoginActivityUi> uiProvider, Provider<LoginWishSource> wishSourceProvider,
      Provider<RoundaboutSlab> roundaboutSlabProvider, Provider<SlothSlab> slothSlabProvider,
      Provider<LoadingSlab> loadingSlabProvider,
      Provider<LoadingWithBackgroundSlab> loadingWithBackgroundSlabProvider,
      Provider<ErrorSlab> errorSlabProvider, Provider<FallbackSlab> fallbackSlabProvider,
      Provider<WebViewSlab> webViewSlabProvider) {
    this.activityProvider = activityProvider;
    this.uiProvider = uiProvider;
    this.wishSourceProvider = wishSourceProvider;
    this.roundaboutSlabProvider = roundaboutSlabProvider;
    this.slothSlabProvider = slothSlabProvider;
    this.loadingSlabProvider = loadingSlabProvider;
    this.loadingWithBackgroundSlabProvider = loadingWithBackgroundSlabProvider;
    this.errorSlabProvider = errorSlabProvider;
    this.fallbackSlabProvider = fallbackSlabProvider;
    this.webViewSlabProvider = webViewSlabProvider;
  }

  @Override
  public LoginActivityRenderer get() {
    // Calls the ten providers once each, left to right in the order listed, then hands the results
    // to the renderer constructor; every call produces a fresh renderer.
    return newInstance(activityProvider.get(), uiProvider.get(), wishSourceProvider.get(), roundaboutSlabProvider.get(), slothSlabProvider.get(), loadingSlabProvider.get(), loadingWithBackgroundSlabProvider.get(), errorSlabProvider.get(), fallbackSlabProvider.get(), webViewSlabProvider.get());
  }

  public static LoginActivityRenderer_Factory create(Provider<Activity> activityProvider,
      Provider<LoginActivityUi> uiProvider, Provider<LoginWishSource> wishSourceProvider,
      Provider<RoundaboutSlab> roundaboutSlabProvider, Provider<SlothSlab> slothSlabProvider,
      Provider<LoadingSlab> loadingSlabProvider,
      Provider<LoadingWithBackgroundSlab> loadingWithBackgroundSlabProvider,
      Provider<ErrorSlab> errorSlabProvider, Provider<FallbackSlab> fallbackSlabProvider,
      Provider<WebViewSlab> webViewSlabProvider) {
    return new LoginActivityRenderer_Factory(activityProvider, uiProvider, wishSourceProvider, roundaboutSlabProvider, slothSlabProvider, loadingSlabProvider, loadingWithBackgroundSlabProvider, errorSlabProvider, fallbackSlabProvider, webViewSlabProvider);
  }

  /**
   * Builds a renderer directly from values already in hand, bypassing the providers, for callers
   * that resolve dependencies themselves.
   */
  public static LoginActivityRenderer newInstance(Activity activity, LoginActivityUi ui,
      LoginWishSource wishSource, RoundaboutSlab roundaboutSlab, SlothSlab slothSlab,
      LoadingSlab loadingSlab, LoadingWithBackgroundSlab loadingWithBackgroundSlab,
      ErrorSlab errorSlab, FallbackSlab fallbackSlab, WebViewSlab webViewSlab) {
    return new LoginActivityRenderer(activity, ui, wishSource, roundaboutSlab, slothSlab, loadingSlab, loadingWithBackgroundSlab, errorSlab, fallbackSlab, webViewSlab);
  }
}
