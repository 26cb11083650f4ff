/*
 * Assembles an ErrorSlabUi from the Activity and two sub-views, the details UI and the message UI.
 * All three providers are resolved in get(), so building an ErrorSlabUi also triggers construction
 * of whatever the sub-view providers supply, before the outer UI is made.
 */
package com.yandex.passport.internal.ui.bouncer.error;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorSlabUi_Factory implements Factory<ErrorSlabUi> {
  private final Provider<Activity> activityProvider;

  private final Provider<ErrorSlabDetailsUi> detailsUiProvider;

  private final Provider<ErrorSlabMessageUi> messageUiProvider;

  public ErrorSlabUi_Factory(Provider<Activity> activityProvider,
      Provider<ErrorSlabDetailsUi> detailsUiProvider,
      Provider<ErrorSlabMessageUi> messageUiProvider) {
    this.activityProvider = activityProvider;
    this.detailsUiProvider = detailsUiProvider;
    this.messageUiProvider = messageUiProvider;
  }

  public static ErrorSlabUi_Factory create(final Provider<Activity> activityProvider,
      final Provider<ErrorSlabDetailsUi> detailsUiProvider,
      final Provider<ErrorSlabMessageUi> messageUiProvider) {
    return new ErrorSlabUi_Factory(activityProvider, detailsUiProvider, messageUiProvider);
  }

  public static ErrorSlabUi newInstance(final Activity activity,
      final ErrorSlabDetailsUi detailsUi, final ErrorSlabMessageUi messageUi) {
    return new ErrorSlabUi(activity, detailsUi, messageUi);
  }

  @Override
  public ErrorSlabUi get() {
    // Resolves the activity, then the details UI, then the message UI; if any provider's get()
    // throws, the exception propagates and no ErrorSlabUi is created.
    return newInstance(activityProvider.get(), detailsUiProvider.get(), messageUiProvider.get());
  }
}
