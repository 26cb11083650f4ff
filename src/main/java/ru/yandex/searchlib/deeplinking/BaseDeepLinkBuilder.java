package ru.yandex.searchlib.deeplinking;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.LaunchActivity;
import ru.yandex.searchlib.util.PendingIntentHelper;

/**
 * Subclasses supply buildIntent. Both start and createPendingIntent rebuild the intent on every
 * call.
 */
public abstract class BaseDeepLinkBuilder {

    @NonNull
    @SuppressWarnings("WeakerAccess")
    protected Intent createBaseIntent(@NonNull Context context) {
        return new Intent(context, LaunchActivity.class);
    }

    /**
     * Построить Intent для перехода по диплинку и вызвать Context.startActivity
     *
     * @param context контекст
     */
    public void start(@NonNull Context context) {
        context.startActivity(buildIntent(context));
    }

    /**
     * Построить Intent для перехода по диплинку
     *
     * @param context контекст
     * @return Intent
     */
    @NonNull
    public abstract Intent buildIntent(@NonNull Context context);

    /**
     * Построить PendingIntent для перехода по диплинку
     *
     * @param context контекст
     * @return PendingIntent
     */
    @NonNull
    public PendingIntent createPendingIntent(@NonNull Context context, int flags) {
        // The request code is always 0. Intents that compare equal therefore share one
        // PendingIntent, and the flags decide whether its extras are replaced.
        return PendingIntentHelper.getActivityIntent(context, 0, buildIntent(context), flags);
    }

}
