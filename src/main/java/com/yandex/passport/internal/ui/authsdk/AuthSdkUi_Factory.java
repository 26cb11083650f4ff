/*
 * Builds AuthSdkUi for Dagger from five providers: the activity, the error slab UI, application
 * details, analytical identifiers and the clipboard controller. The providers are kept, and get()
 * calls each of them on every invocation, passing the results to newInstance in that fixed order,
 * which must match the AuthSdkUi constructor. Whether a call yields a shared or fresh dependency
 * depends on how each provider is bound. create wraps providers, while newInstance constructs
 * directly from ready instances.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.app.Activity;

import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.clipboard.ClipboardController;
import com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthSdkUi_Factory implements Factory<AuthSdkUi> {
  private final Provider<Activity> activityProvider;

  private final Provider<ErrorSlabUi> uiProvider;

  private final Provider<ApplicationDetailsProvider> detailsProvider;

  private final Provider<AnalyticalIdentifiersProvider> identifiersProvider;

  private final Provider<ClipboardController> clipboardProvider;

  public AuthSdkUi_Factory(Provider<Activity> activityProvider, Provider<ErrorSlabUi> uiProvider,
      Provider<ApplicationDetailsProvider> detailsProvider,
      Provider<AnalyticalIdentifiersProvider> identifiersProvider,
      Provider<ClipboardController> clipboardProvider) {
    this.activityProvider = activityProvider;
    this.uiProvider = uiProvider;
    this.detailsProvider = detailsProvider;
    this.identifiersProvider = identifiersProvider;
    this.clipboardProvider = clipboardProvider;
  }

  @Override
  public AuthSdkUi get() {
    // Arguments are evaluated left to right, so a provider that throws stops construction before
    // any later provider is called.
    return newInstance(activityProvider.get(), uiProvider.get(), detailsProvider.get(), identifiersProvider.get(), clipboardProvider.get());
  }

  public static AuthSdkUi_Factory create(Provider<Activity> activityProvider,
      Provider<ErrorSlabUi> uiProvider, Provider<ApplicationDetailsProvider> detailsProvider,
      Provider<AnalyticalIdentifiersProvider> identifiersProvider,
      Provider<ClipboardController> clipboardProvider) {
    return new AuthSdkUi_Factory(activityProvider, uiProvider, detailsProvider, identifiersProvider, clipboardProvider);
  }

  public static AuthSdkUi newInstance(Activity activity, ErrorSlabUi ui,
      ApplicationDetailsProvider details, AnalyticalIdentifiersProvider identifiers,
      ClipboardController clipboard) {
    return new AuthSdkUi(activity, ui, details, identifiers, clipboard);
  }
}
