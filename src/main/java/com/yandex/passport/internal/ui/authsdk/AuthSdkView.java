/*
 * Declares what the auth SDK screen can display. Each of AuthSdkPresenter's UI states calls
 * exactly one of these methods, and account may be null when no account is known yet.
 */
package com.yandex.passport.internal.ui.authsdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult;
import com.yandex.passport.internal.ui.EventError;

interface AuthSdkView {

    void showPermissions(@NonNull ExternalApplicationPermissionsResult permissionsResult, @Nullable ModernAccount account);

    void showProgress(@Nullable ModernAccount account);

    void showTokenResult(@NonNull AuthSdkResultContainer resultContainer);

    void showError(@NonNull EventError error, @Nullable ModernAccount account);

    void showCanceled();

    void showDeclined();
}
