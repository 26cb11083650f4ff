/*
 * Assembles a RoundaboutInnerSlab from its UI, the login wish source and three logo slabs:
 * white-label, Yandex and custom. Each dependency waits behind its own provider until get() runs.
 * get() then resolves all five, including all three logo slabs on every call, and passes them to
 * newInstance.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import com.yandex.passport.internal.ui.login.LoginWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoundaboutInnerSlab_Factory implements Factory<RoundaboutInnerSlab> {
  private final Provider<RoundaboutInnerUi> uiProvider;

  private final Provider<LoginWishSource> loginWishSourceProvider;

  private final Provider<WhiteLabelLogoSlab> whiteLabelLogoSlabProvider;

  private final Provider<YandexLogoSlab> yandexLogoSlabProvider;

  private final Provider<CustomLogoSlab> customLogoSlabProvider;

  public RoundaboutInnerSlab_Factory(Provider<RoundaboutInnerUi> uiProvider,
      Provider<LoginWishSource> loginWishSourceProvider,
      Provider<WhiteLabelLogoSlab> whiteLabelLogoSlabProvider,
      Provider<YandexLogoSlab> yandexLogoSlabProvider,
      Provider<CustomLogoSlab> customLogoSlabProvider) {
    this.uiProvider = uiProvider;
    this.loginWishSourceProvider = loginWishSourceProvider;
    this.whiteLabelLogoSlabProvider = whiteLabelLogoSlabProvider;
    this.yandexLogoSlabProvider = yandexLogoSlabProvider;
    this.customLogoSlabProvider = customLogoSlabProvider;
  }

  @Override
  public RoundaboutInnerSlab get() {
    // Providers are resolved left to right: ui, wish source, white-label logo, Yandex logo, then
    // custom logo. Whatever each provider builds or reuses is decided by the component's wiring
    // and scoping, not here.
    return newInstance(uiProvider.get(), loginWishSourceProvider.get(), whiteLabelLogoSlabProvider.get(), yandexLogoSlabProvider.get(), customLogoSlabProvider.get());
  }

  public static RoundaboutInnerSlab_Factory create(Provider<RoundaboutInnerUi> uiProvider,
      Provider<LoginWishSource> loginWishSourceProvider,
      Provider<WhiteLabelLogoSlab> whiteLabelLogoSlabProvider,
      Provider<YandexLogoSlab> yandexLogoSlabProvider,
      Provider<CustomLogoSlab> customLogoSlabProvider) {
    return new RoundaboutInnerSlab_Factory(uiProvider, loginWishSourceProvider, whiteLabelLogoSlabProvider, yandexLogoSlabProvider, customLogoSlabProvider);
  }

  /**
   * Parameter order must match RoundaboutInnerSlab's constructor. The three logo slabs have
   * distinct types, so swapping two of them fails to compile instead of quietly mixing up the
   * logos.
   */
  public static RoundaboutInnerSlab newInstance(RoundaboutInnerUi ui,
      LoginWishSource loginWishSource, WhiteLabelLogoSlab whiteLabelLogoSlab,
      YandexLogoSlab yandexLogoSlab, CustomLogoSlab customLogoSlab) {
    return new RoundaboutInnerSlab(ui, loginWishSource, whiteLabelLogoSlab, yandexLogoSlab, customLogoSlab);
  }
}
