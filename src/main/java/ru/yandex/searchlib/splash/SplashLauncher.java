/*
 * Starts a splash from the old and new configs, either of which may be null. skipOptIn asks it to
 * leave out the opt-in step.
 */
package ru.yandex.searchlib.splash;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.SplashConfig;

public interface SplashLauncher {

    void launch(@NonNull Context context,
                @Nullable SplashConfig oldSplashConfig,
                @Nullable SplashConfig newSplashConfig,
                boolean skipOptIn,
                @NonNull SplashComponents components);
}
