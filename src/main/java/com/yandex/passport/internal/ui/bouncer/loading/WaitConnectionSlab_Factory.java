/*
 * Creates a WaitConnectionSlab from a WaitConnectionUi, the wish source and a network status
 * object. The three providers are kept in fields and resolved only in get(). get() passes the
 * values to newInstance, which makes the constructor call.
 */
package com.yandex.passport.internal.ui.bouncer.loading;

import com.yandex.passport.internal.sloth.SlothNetworkStatusImpl;
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WaitConnectionSlab_Factory implements Factory<WaitConnectionSlab> {
  private final Provider<WaitConnectionUi> uiProvider;

  private final Provider<BouncerWishSource> wishSourceProvider;

  /**
   * Supplies the concrete SlothNetworkStatusImpl type rather than an interface, so the slab
   * receives exactly that class.
   */
  private final Provider<SlothNetworkStatusImpl> networkStatusProvider;

  public WaitConnectionSlab_Factory(Provider<WaitConnectionUi> uiProvider,
      Provider<BouncerWishSource> wishSourceProvider,
      Provider<SlothNetworkStatusImpl> networkStatusProvider) {
    this.uiProvider = uiProvider;
    this.wishSourceProvider = wishSourceProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  public static WaitConnectionSlab_Factory create(
      final Provider<WaitConnectionUi> uiProvider,
      final Provider<BouncerWishSource> wishSourceProvider,
      final Provider<SlothNetworkStatusImpl> networkStatusProvider) {
    return new WaitConnectionSlab_Factory(uiProvider, wishSourceProvider, networkStatusProvider);
  }

  public static WaitConnectionSlab newInstance(final WaitConnectionUi ui,
      final BouncerWishSource wishSource, final SlothNetworkStatusImpl networkStatus) {
    return new WaitConnectionSlab(ui, wishSource, networkStatus);
  }

  @Override
  public WaitConnectionSlab get() {
    // Resolves the UI, then the wish source, then the network status, and returns a new slab each
    // time.
    return newInstance(uiProvider.get(), wishSourceProvider.get(), networkStatusProvider.get());
  }
}
