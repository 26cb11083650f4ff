package ru.yandex.searchlib;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface UiConfig {

    boolean isSettingsEnabled();

    boolean hasSettingsButton();

    boolean isPrefsEnabled();

    boolean isPreferencesEnabled();

    boolean isPrimaryOptionEnabled();

    @Nullable
    Intent getSettingsIntent(@NonNull Context context);

    @Nullable
    Intent getPrimaryIntent(@NonNull Context context);

    @NonNull
    Intent createIntent(@NonNull Context context);
}
