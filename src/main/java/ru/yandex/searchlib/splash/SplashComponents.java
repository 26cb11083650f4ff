/*
 * Composite of an optional bar component and an optional widget component that share one
 * preferences store. Calls fan out to whichever parts exist. Their presence is the only state
 * carried through intents and bundles, as two booleans under keys derived from a base key, and the
 * only thing equals and hashCode compare. Each way of making an instance (forBar, forWidget, the
 * Builder, or reading an intent or bundle) comes down to two flags and builds fresh component
 * objects.
 */
package ru.yandex.searchlib.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.preferences.LocalPreferences;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.util.Log;

public class SplashComponents implements SplashComponent {
    @Nullable
    private final SplashComponent barComponent;

    @Nullable
    private final SplashComponent widgetComponent;

    @NonNull
    final Context appContext;
    @NonNull
    final NotificationPreferences preferences;
    @NonNull
    final LocalPreferencesHelper localPreferencesHelper;

    private SplashComponents(@NonNull Context context,
                             @NonNull NotificationPreferences preferences,
                             @NonNull LocalPreferencesHelper localPreferencesHelper,
                             @Nullable SplashComponent barComponent,
                             @Nullable SplashComponent widgetComponent) {
        appContext = context.getApplicationContext();
        this.preferences = preferences;
        this.localPreferencesHelper = localPreferencesHelper;
        this.barComponent = barComponent;
        this.widgetComponent = widgetComponent;
    }

    @NonNull
    public static SplashComponents forBar(@NonNull Context context,
                                          @NonNull NotificationPreferences preferences,
                                          @NonNull LocalPreferencesHelper localPreferencesHelper) {
        return new SplashComponents(context, preferences, localPreferencesHelper, true, false);
    }

    @NonNull
    private static String barKey(@NonNull String extrasKey) {
        // For the base key "splash_components" this gives "splash_components.bar"; widgetKey adds
        // ".widget" the same way.
        return extrasKey + ".bar";
    }

    @NonNull
    private static String widgetKey(@NonNull String extrasKey) {
        return extrasKey + ".widget";
    }

    @NonNull
    public static SplashComponents forWidget(@NonNull Context context,
                                             @NonNull NotificationPreferences preferences,
                                             @NonNull LocalPreferencesHelper localPreferencesHelper) {
        return new SplashComponents(context, preferences, localPreferencesHelper, false, true);
    }

    @Override
    public void writePreferences(@NonNull NotificationPreferences.Editor editor) {
        if (barComponent != null) {
            barComponent.writePreferences(editor);
        }
        if (widgetComponent != null) {
            widgetComponent.writePreferences(editor);
        }
    }

    @Override
    public boolean updatePreferences(@NonNull NotificationPreferences.Editor editor, boolean isFromSplashScreen) {
        // Both existing parts are asked even when the bar already returned true, because the two
        // results are computed in separate statements before being combined.
        final boolean barUpdate = barComponent != null && barComponent.updatePreferences(editor, isFromSplashScreen);
        final boolean widgetUpdate = widgetComponent != null && widgetComponent.updatePreferences(editor, isFromSplashScreen);
        return barUpdate || widgetUpdate;
    }

    /**
     * First tries an update flagged as coming from the splash screen, and stops there if any part
     * reports true. Otherwise, on the first sync recorded in local preferences, it resets the
     * notification preferences once and clears that flag. It then retries the update flagged as
     * not from the splash screen and returns that result.
     */
    public boolean applyPreferences(@NonNull NotificationPreferences.Editor editor) {
        if (updatePreferences(editor, true)) {
            return true;
        }

        LocalPreferences localPreferences = localPreferencesHelper.getMigratedPreferences();
        if (localPreferences.isFirstTimeNotificationPreferencesSync()) {
            Log.d("[SL:SplashComponent]", "Update notification preferences");
            preferences.resetNotificationPreferences();
            // Cleared right after the reset, so later calls skip the reset and only log.
            localPreferences.setFirstTimeNotificationPreferencesSync(false);
        } else {
            Log.d("[SL:SplashComponent]", "Notification preferences already updated");
        }
        return updatePreferences(editor, false);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SplashComponents) {
            SplashComponents other = (SplashComponents) o;
            // Only presence matters: instances with different contexts or preference stores are
            // equal if they have the same parts.
            return other.hasBar() == hasBar() && other.hasWidget() == hasWidget();
        }
        return false;
    }

    public boolean hasBar() {
        return barComponent != null;
    }

    public boolean hasWidget() {
        return widgetComponent != null;
    }

    @Override
    public int hashCode() {
        // Gives 0 for no parts, 1 for widget only, 31 for bar only and 32 for both, which stays
        // consistent with equals.
        return (hasBar() ? 1 : 0) * 31 + (hasWidget() ? 1 : 0);
    }

    void putComponents(@NonNull Intent intent, @NonNull String extraSplashComponents) {
        // Capacity 2 matches the two booleans that writeToBundle puts.
        final Bundle bundle = new Bundle(2);
        writeToBundle(bundle, extraSplashComponents);
        intent.putExtras(bundle);
    }

    void writeToBundle(@NonNull Bundle bundle, @NonNull String extrasKey) {
        bundle.putBoolean(barKey(extrasKey), hasBar());
        bundle.putBoolean(widgetKey(extrasKey), hasWidget());
    }

    @NonNull
    @Override
    public String toString() {
        // For example "SplashComponents{BarWidget}" with both parts, and "SplashComponents{}" with
        // none.
        return "SplashComponents{" +
                (hasBar() ? "Bar" : "") +
                (hasWidget() ? "Widget" : "") +
                '}';
    }

    SplashComponents(@NonNull Context context,
                     @NonNull NotificationPreferences preferences,
                     @NonNull LocalPreferencesHelper localPreferencesHelper,
                     boolean hasBar,
                     boolean hasWidget) {
        this(context,
                preferences,
                localPreferencesHelper,
                hasBar ? new BarSplashComponent(context, preferences) : null,
                hasWidget ? new WidgetSplashComponent(context, preferences) : null);
    }

    SplashComponents(@NonNull Context context,
                     @NonNull NotificationPreferences preferences,
                     @NonNull LocalPreferencesHelper localPreferencesHelper,
                     @Nullable Bundle bundle,
                     @NonNull String extrasKey) {
        // A null bundle or a missing key reads as false, so absent extras yield an instance with
        // no parts.
        this(context,
                preferences,
                localPreferencesHelper,
                bundle != null && bundle.getBoolean(barKey(extrasKey), false),
                bundle != null && bundle.getBoolean(widgetKey(extrasKey), false));
    }

    SplashComponents(@NonNull Context context,
                     @NonNull NotificationPreferences preferences,
                     @NonNull LocalPreferencesHelper localPreferencesHelper,
                     @Nullable Intent intent,
                     @NonNull String extrasKey) {
        // Intent extras may be null, in which case the bundle path gives no parts.
        this(context, preferences, localPreferencesHelper, intent != null ? intent.getExtras() : null, extrasKey);
    }

    /**
     * Collects the two flags, both false by default, and builds a new instance with fresh
     * components.
     */
    public static class Builder {
        @NonNull
        private final Context appContext;
        @NonNull
        private final NotificationPreferences preferences;
        @NonNull
        private final LocalPreferencesHelper localPreferencesHelper;
        private boolean bar;
        private boolean widget;

        public Builder(@NonNull Context context,
                       @NonNull NotificationPreferences preferences,
                       @NonNull LocalPreferencesHelper localPreferencesHelper) {
            this.appContext = context.getApplicationContext();
            this.preferences = preferences;
            this.localPreferencesHelper = localPreferencesHelper;
        }

        @NonNull
        public Builder setBar(boolean bar) {
            this.bar = bar;
            return this;
        }

        @NonNull
        public SplashComponents build() {
            return new SplashComponents(appContext, preferences, localPreferencesHelper, bar, widget);
        }

        @NonNull
        public Builder setWidget(boolean widget) {
            this.widget = widget;
            return this;
        }

        /**
         * Copies only the flags and shared dependencies, so build creates new component objects
         * instead of reusing the other instance's.
         */
        public Builder(@NonNull SplashComponents other) {
            this(other.appContext, other.preferences, other.localPreferencesHelper);
            bar = other.hasBar();
            widget = other.hasWidget();
        }
    }
}
