/*
 * Bar UI options are resolved through chains of default methods in which each alias delegates to
 * the next, so overriding a chain's root changes every alias above it, while overriding a middle
 * alias changes only the aliases that call it.
 */
package ru.yandex.searchlib;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The primary option is the bar preferences screen, the secondary one the app's settings screen.
 * Each is asked for under the several names the configs and their callers use.
 */
public interface UiConfig {

    /**
     * Root of the primary chain: isPrimaryOptionEnabled, isCustomizable, isCustomized,
     * isPrefsEnabled and isPreferencesEnabled all end here and default to true.
     */
    default boolean isShowBar() {
        return true;
    }

    default boolean isPrimaryOptionEnabled() {
        return isShowBar();
    }

    default boolean isCustomizable() {
        return isPrimaryOptionEnabled();
    }

    default boolean isCustomized() {
        return isCustomizable();
    }

    default boolean isPrefsEnabled() {
        return isCustomized();
    }

    default boolean isPreferencesEnabled() {
        return isPrefsEnabled();
    }

    /**
     * Root of the secondary chain, read through isSecondaryOptionEnabled, isSettingsEnabled and
     * hasSettingsButton; false by default.
     */
    default boolean isShowSettings() {
        return false;
    }

    default boolean isSecondaryOptionEnabled() {
        return isShowSettings();
    }

    default boolean isSettingsEnabled() {
        return isSecondaryOptionEnabled();
    }

    default boolean hasSettingsButton() {
        return isSettingsEnabled();
    }

    default boolean isVoiceEnabled() {
        return false;
    }

    @Nullable
    default Intent getSearchIntent(@NonNull Context context) {
        return null;
    }

    /**
     * Root of the primary intent chain: getPrimaryIntent, getPrefsIntent and createIntent return
     * whatever this gives, null by default.
     */
    @Nullable
    default Intent getBarSettingsIntent(@NonNull Context context) {
        return null;
    }

    @Nullable
    default Intent getPrimaryIntent(@NonNull Context context) {
        return getBarSettingsIntent(context);
    }

    @Nullable
    default Intent getPrefsIntent(@NonNull Context context) {
        return getPrimaryIntent(context);
    }

    @Nullable
    default Intent createIntent(@NonNull Context context) {
        return getPrefsIntent(context);
    }

    /**
     * Root of the secondary intent chain reached through getSettingsIntent and getSecondaryIntent;
     * null unless overridden.
     */
    @Nullable
    default Intent getSettingsIntentIfVisible(@NonNull Context context) {
        return null;
    }

    @Nullable
    default Intent getSettingsIntent(@NonNull Context context) {
        return getSettingsIntentIfVisible(context);
    }

    @Nullable
    default Intent getSecondaryIntent(@NonNull Context context) {
        return getSettingsIntent(context);
    }
}
