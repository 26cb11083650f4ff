/*
 * Decides whether the bar splash (type 1) may be shown. It adds one case in front of the shared
 * timeout rules of the base component: a stored preferences migration.
 */
package ru.yandex.searchlib.splash;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.compat.PreferencesMigration;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.util.Log;

final class BarSplashComponent extends BaseSplashComponent {

    BarSplashComponent(@NonNull Context context,
                       @NonNull NotificationPreferences preferences) {
        super(context, preferences);
    }

    @Override
    public final boolean updatePreferences(@NonNull NotificationPreferences.Editor preferences,
                                           boolean includeWidgetSplash) {
        // The migration check runs only when the widget splash is not included alongside the bar.
        if (!includeWidgetSplash) {
            int splashType = getSplashType();

            long lastSplashTime = this.preferences.getSplashScreenTime(splashType);
            int flag = this.preferences.getStatusCode(splashType);

            // The base check would return true for a MAX_VALUE time, meaning never shown. With
            // status 6 the old preferences are instead migrated into the given editor and the
            // splash is suppressed by returning false.
            if (lastSplashTime == Long.MAX_VALUE
                    && flag == 6) {
                Log.debug("[SL:SplashComponent]", String.format("%s INSTALL STATUS: %d", getComponentName(), flag));
                PreferencesMigration migration = new PreferencesMigration(this.preferences);
                migration.migrate(preferences);
                return false;
            }
        }
        return super.updatePreferences(preferences, includeWidgetSplash);
    }

    @Override
    protected final int getSplashType() {
        return 1;
    }

    @NonNull
    @Override
    protected final String getComponentName() {
        return "BAR";
    }
}
