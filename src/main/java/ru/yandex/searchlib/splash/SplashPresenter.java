/*
 * Drives a splash view from show until detachView, turning its button presses into actions.
 */
package ru.yandex.searchlib.splash;

import androidx.annotation.NonNull;

public interface SplashPresenter {

    void show(@NonNull SplashView splashView, boolean afterInstallation);

    void onOk();

    void onYes();

    void onNo();

    void onBack();

    void onSettings();

    void detachView();
}
