/*
 * Builds ShowLoginMiddleware objects from a WebAmUtils and a SlothFeature. Both providers are kept
 * at construction and resolved only inside get, in constructor order, so each middleware receives
 * the values current at that call.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.features.SlothFeature;
import com.yandex.passport.internal.ui.domik.webam.WebAmUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowLoginMiddleware_Factory implements Factory<ShowLoginMiddleware> {
  private final Provider<WebAmUtils> webAmUtilsProvider;

  private final Provider<SlothFeature> slothFeatureProvider;

  public ShowLoginMiddleware_Factory(Provider<WebAmUtils> webAmUtilsProvider,
      Provider<SlothFeature> slothFeatureProvider) {
    this.webAmUtilsProvider = webAmUtilsProvider;
    this.slothFeatureProvider = slothFeatureProvider;
  }

  @Override
  public ShowLoginMiddleware get() {
    // WebAmUtils is resolved before SlothFeature; the two types differ, so the compiler enforces
    // this argument order.
    return newInstance(webAmUtilsProvider.get(), slothFeatureProvider.get());
  }

  public static ShowLoginMiddleware_Factory create(Provider<WebAmUtils> webAmUtilsProvider,
      Provider<SlothFeature> slothFeatureProvider) {
    return new ShowLoginMiddleware_Factory(webAmUtilsProvider, slothFeatureProvider);
  }

  /**
   * Builds the middleware directly from both dependencies, with no provider calls.
   */
  public static ShowLoginMiddleware newInstance(WebAmUtils webAmUtils, SlothFeature slothFeature) {
    return new ShowLoginMiddleware(webAmUtils, slothFeature);
  }
}
