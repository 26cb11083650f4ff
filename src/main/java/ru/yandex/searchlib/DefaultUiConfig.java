/*
 * Fallback UI configuration that supplies no search or settings intent, turns voice off and turns
 * customization on. Callers of the intent getters must handle null.
 */
package ru.yandex.searchlib;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class DefaultUiConfig implements UiConfig {
    @Override
    @Nullable
    public Intent getSearchIntent(@NonNull Context context) {
        return null;
    }

    @Nullable
    @Override
    public Intent getSettingsIntent(@NonNull Context context) {
        return null;
    }

    @Override
    public boolean isVoiceEnabled() {
        return false;
    }

    @Override
    public boolean isCustomizable() {
        return true;
    }
}
