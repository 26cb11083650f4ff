/*
 * UiConfig built from two fixed flags that decide whether the bar settings intent and the settings
 * intent are offered; both open the standalone bar settings activity.
 */
package ru.yandex.searchlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.settings.StandaloneBarSettingsActivity;

public class StandaloneUiConfig implements UiConfig {

    private final boolean showBar;
    private final boolean showSettings;

    public StandaloneUiConfig(final boolean showBar, final boolean showSettings) {
        this.showBar = showBar;
        this.showSettings = showSettings;
    }

    @NonNull
    private static Intent createSettingsIntent(@NonNull final Context context) {
        return new Intent(context, StandaloneBarSettingsActivity.class);
    }

    @Nullable
    @Override
    public Intent getBarSettingsIntent(@NonNull final Context context) {
        // Bar settings depend only on showBar, and this intent never gets the new-task flag, so
        // starting it from a non-Activity context is the caller's job.
        if (isShowBar()) {
            return createSettingsIntent(context);
        }
        return null;
    }

    @Override
    public boolean isShowSettings() {
        return showSettings;
    }

    @Override
    public boolean isShowBar() {
        return showBar;
    }

    @Nullable
    @Override
    public Intent getSettingsIntentIfVisible(@NonNull final Context context) {
        if (!isShowSettings()) {
            return null;
        }
        final Intent result = createSettingsIntent(context);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return result;
    }
}
