/*
 * Callback contract for a payment screen: cancellation, loading and progress changes, messages
 * shown by resource or text, errors as PaymentKitError, and opened URLs.
 */
package com.yandex.payment.sdk.ui.payment.common;

import androidx.annotation.StringRes;

import com.yandex.payment.sdk.core.data.PaymentKitError;

public interface PayCallbacks {
  void onCancel();

  void onLoadingChanged(boolean loading);

  void showMessageRes(@StringRes int messageRes);

  void onMessageShown(String errorMessage);

  void onError(PaymentKitError error);

  void onProgressShown();

  void onProgressHidden();

  void onUrlOpened(String url);
}
