/*
 * Produces RoundaboutInnerSlab from six inputs: the inner UI, the wish source, three logo slabs
 * (white-label, Yandex and custom) and the passport properties. get resolves them in that order
 * and forwards them to newInstance. In the roundabout component the inner UI and all three logo
 * slabs are DoubleCheck-scoped, so repeated gets would reuse them. This factory is wrapped there
 * as well, so only one inner slab is built per component.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout;

import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoundaboutInnerSlab_Factory implements Factory<RoundaboutInnerSlab> {
  private final Provider<RoundaboutInnerUi> innerUiProvider;

  private final Provider<BouncerWishSource> wishSourceProvider;

  private final Provider<WhiteLabelLogoSlab> whiteLabelLogoSlabProvider;

  private final Provider<YandexLogoSlab> yandexLogoSlabProvider;

  private final Provider<CustomLogoSlab> customLogoSlabProvider;

  private final Provider<Properties> propertiesProvider;

  public RoundaboutInnerSlab_Factory(Provider<RoundaboutInnerUi> innerUiProvider,
      Provider<BouncerWishSource> wishSourceProvider,
      Provider<WhiteLabelLogoSlab> whiteLabelLogoSlabProvider,
      Provider<YandexLogoSlab> yandexLogoSlabProvider,
      Provider<CustomLogoSlab> customLogoSlabProvider, Provider<Properties> propertiesProvider) {
    this.innerUiProvider = innerUiProvider;
    this.wishSourceProvider = wishSourceProvider;
    this.whiteLabelLogoSlabProvider = whiteLabelLogoSlabProvider;
    this.yandexLogoSlabProvider = yandexLogoSlabProvider;
    this.customLogoSlabProvider = customLogoSlabProvider;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public RoundaboutInnerSlab get() {
    // All three logo slabs are resolved on every call. An exception from any one of them, such as
    // a null returned by a dependency getter, stops the inner slab from being built.
    return newInstance(innerUiProvider.get(), wishSourceProvider.get(), whiteLabelLogoSlabProvider.get(), yandexLogoSlabProvider.get(), customLogoSlabProvider.get(), propertiesProvider.get());
  }

  public static RoundaboutInnerSlab_Factory create(Provider<RoundaboutInnerUi> innerUiProvider,
      Provider<BouncerWishSource> wishSourceProvider,
      Provider<WhiteLabelLogoSlab> whiteLabelLogoSlabProvider,
      Provider<YandexLogoSlab> yandexLogoSlabProvider,
      Provider<CustomLogoSlab> customLogoSlabProvider, Provider<Properties> propertiesProvider) {
    return new RoundaboutInnerSlab_Factory(innerUiProvider, wishSourceProvider, whiteLabelLogoSlabProvider, yandexLogoSlabProvider, customLogoSlabProvider, propertiesProvider);
  }

  public static RoundaboutInnerSlab newInstance(RoundaboutInnerUi innerUi,
      BouncerWishSource wishSource, WhiteLabelLogoSlab whiteLabelLogoSlab,
      YandexLogoSlab yandexLogoSlab, CustomLogoSlab customLogoSlab, Properties properties) {
    return new RoundaboutInnerSlab(innerUi, wishSource, whiteLabelLogoSlab, yandexLogoSlab, customLogoSlab, properties);
  }
}
