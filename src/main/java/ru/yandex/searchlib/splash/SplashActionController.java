/*
 * Callbacks for each user action and lifecycle step of the splash screen, from being shown to
 * completion.
 */
package ru.yandex.searchlib.splash;

import androidx.annotation.NonNull;

public interface SplashActionController {

    void onShow();

    void onPrivacyClick();

    void onOptIn();

    void onOptOut();

    void onDismiss();

    void onClose();

    void onCompleted();

    void onBack();

    void onAction(@NonNull String action);

    void onSettings();
}
