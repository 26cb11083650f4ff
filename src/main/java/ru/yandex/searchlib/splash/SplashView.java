/*
 * Callbacks a presenter uses to set up the splash screen, close it and open settings.
 */
package ru.yandex.searchlib.splash;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.UiConfig;

public interface SplashView {

    void close();

    void initViews(boolean accept, @NonNull UiConfig config);

    void launchConfig(@NonNull UiConfig config);
}
