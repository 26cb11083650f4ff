/*
 * Builds an ErrorSlab by wiring the error UI together with the wish source, application details,
 * analytical identifiers, a clipboard controller and the global properties. Six providers are
 * stored by the constructor or create(), and each get() resolves them all and passes them by
 * position to newInstance, which calls the ErrorSlab constructor. create(), the constructor and
 * newInstance take their parameters in the same order, and that order must match the ErrorSlab
 * constructor.
 */
package com.yandex.passport.internal.ui.bouncer.error;

import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.clipboard.ClipboardController;
import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorSlab_Factory implements Factory<ErrorSlab> {
  private final Provider<ErrorSlabUi> uiProvider;

  private final Provider<BouncerWishSource> wishSourceProvider;

  /**
   * Despite its name, this field is a javax Provider that wraps an ApplicationDetailsProvider;
   * calling get() on it yields the ApplicationDetailsProvider instance that is passed to the slab.
   */
  private final Provider<ApplicationDetailsProvider> applicationDetailsProvider;

  /**
   * Likewise a Provider wrapping an AnalyticalIdentifiersProvider, so one get() is needed to reach
   * the identifiers provider itself.
   */
  private final Provider<AnalyticalIdentifiersProvider> analyticalIdentifiersProvider;

  private final Provider<ClipboardController> clipboardControllerProvider;

  private final Provider<Properties> propertiesProvider;

  public ErrorSlab_Factory(Provider<ErrorSlabUi> uiProvider,
      Provider<BouncerWishSource> wishSourceProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProvider,
      Provider<AnalyticalIdentifiersProvider> analyticalIdentifiersProvider,
      Provider<ClipboardController> clipboardControllerProvider,
      Provider<Properties> propertiesProvider) {
    this.uiProvider = uiProvider;
    this.wishSourceProvider = wishSourceProvider;
    this.applicationDetailsProvider = applicationDetailsProvider;
    this.analyticalIdentifiersProvider = analyticalIdentifiersProvider;
    this.clipboardControllerProvider = clipboardControllerProvider;
    this.propertiesProvider = propertiesProvider;
  }

  public static ErrorSlab_Factory create(final Provider<ErrorSlabUi> uiProvider,
      final Provider<BouncerWishSource> wishSourceProvider,
      final Provider<ApplicationDetailsProvider> applicationDetailsProvider,
      final Provider<AnalyticalIdentifiersProvider> analyticalIdentifiersProvider,
      final Provider<ClipboardController> clipboardControllerProvider,
      final Provider<Properties> propertiesProvider) {
    return new ErrorSlab_Factory(uiProvider, wishSourceProvider, applicationDetailsProvider, analyticalIdentifiersProvider, clipboardControllerProvider, propertiesProvider);
  }

  public static ErrorSlab newInstance(final ErrorSlabUi ui, final BouncerWishSource wishSource,
      final ApplicationDetailsProvider applicationDetailsProvider,
      final AnalyticalIdentifiersProvider analyticalIdentifiersProvider,
      final ClipboardController clipboardController, final Properties properties) {
    return new ErrorSlab(ui, wishSource, applicationDetailsProvider, analyticalIdentifiersProvider, clipboardController, properties);
  }

  @Override
  public ErrorSlab get() {
    // All six dependencies are resolved again on every call, in declaration order, and a new
    // ErrorSlab is returned each time.
    return newInstance(uiProvider.get(), wishSourceProvider.get(), applicationDetailsProvider.get(), analyticalIdentifiersProvider.get(), clipboardControllerProvider.get(), propertiesProvider.get());
  }
}
