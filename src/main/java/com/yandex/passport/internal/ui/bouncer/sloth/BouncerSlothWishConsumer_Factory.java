/*
 * Supplies BouncerSlothWishConsumer objects for Dagger. It holds a provider for the
 * BouncerWishSource and, on each get(), passes the resolved source to the BouncerSlothWishConsumer
 * constructor through newInstance.
 */
package com.yandex.passport.internal.ui.bouncer.sloth;

import com.yandex.passport.internal.ui.bouncer.BouncerWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BouncerSlothWishConsumer_Factory implements Factory<BouncerSlothWishConsumer> {
  private final Provider<BouncerWishSource> wishSourceProvider;

  public BouncerSlothWishConsumer_Factory(Provider<BouncerWishSource> wishSourceProvider) {
    this.wishSourceProvider = wishSourceProvider;
  }

  public static BouncerSlothWishConsumer_Factory create(
      Provider<BouncerWishSource> wishSourceProvider) {
    return new BouncerSlothWishConsumer_Factory(wishSourceProvider);
  }

  /**
   * Lets callers that already hold a wish source build the consumer without a provider.
   */
  public static BouncerSlothWishConsumer newInstance(BouncerWishSource wishSource) {
    return new BouncerSlothWishConsumer(wishSource);
  }

  @Override
  public BouncerSlothWishConsumer get() {
    // A new consumer is built on every call. Whether the wish source is shared between consumers
    // depends on what the provider returns.
    return newInstance(wishSourceProvider.get());
  }
}
