/*
 * Contract for the starters that WidgetActionStarterProvider hands out: start an intent at once,
 * with an optional callback or after a delay in milliseconds, and cancel all.
 */
package ru.yandex.searchlib.widget.ext.compat;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface WidgetActionStarter {
    void startIntent(@NonNull Context context, @NonNull Intent intent);
    void startIntentWithCallback(@NonNull Context context, @NonNull Intent intent, @Nullable Runnable callback);
    void startIntentDelayed(@NonNull Context context, @NonNull Intent intent, long delayMillis);
    void cancelAll(@NonNull Context context);
}
