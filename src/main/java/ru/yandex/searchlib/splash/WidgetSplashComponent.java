/*
 * Configures the shared splash component for the widget by supplying splash type 2 and component
 * name "WIDGET"; context and preferences go straight to the base class.
 */
package ru.yandex.searchlib.splash;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.notification.NotificationPreferences;

final class WidgetSplashComponent extends BaseSplashComponent {

    WidgetSplashComponent(@NonNull final Context context,
                          @NonNull final NotificationPreferences preferences) {
        super(context, preferences);
    }

    @Override
    protected final int getSplashType() {
        return 2;
    }

    @NonNull
    @Override
    protected final String getComponentName() {
        return "WIDGET";
    }
}
