/*
 * Declares a strategy for starting and cancelling bar notification updates, each identified by a
 * string id. Params carries the target package, the two update flags and whether to run on an
 * executor; DEFAULT targets no particular package and asks only for a preferences update.
 */
package ru.yandex.searchlib.notification;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The class that starts bar updating with specified parameters.
 */
public interface NotificationStarter {
    void start(@NonNull Context context, @NonNull Params params);
    void cancel(@NonNull Context context);
    @NonNull
    String getId();

    final class Params {

        public static final Params DEFAULT = new Params(null, true, false, false);

        @Nullable final String packageName;
        final boolean updatePreferences;
        final boolean forceUpdateNotification;
        final boolean useExecutor;

        Params(@Nullable String packageName, boolean updatePreferences, boolean forceUpdateNotification, boolean useExecutor) {
            this.packageName = packageName;
            this.updatePreferences = updatePreferences;
            this.forceUpdateNotification = forceUpdateNotification;
            this.useExecutor = useExecutor;
        }

        /**
         * Fields default to null and false, so, unlike DEFAULT, a fresh builder does not request a
         * preferences update.
         */
        public static final class Builder {

            @Nullable
            String packageName;

            boolean updatePreferences;

            boolean forceUpdateNotification;

            boolean useExecutor;

            @NonNull
            final Params build() {
                return new Params(packageName, updatePreferences,
                        forceUpdateNotification, useExecutor);
            }

        }

    }
}
