/*
 * Navigation action that launches one prebuilt intent; the provider uses it for the fallback URL.
 * start returns false when no activity can handle the intent.
 */
package ru.yandex.searchlib.navigation;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;

class IntentNavigationAction extends BaseNavigationAction {

    @NonNull
    private final Intent intent;

    IntentNavigationAction(@NonNull final String key, @NonNull final Intent intent) {
        super(key);
        this.intent = intent;
    }

    @Override
    public boolean start(@NonNull Context context) {
        return startActivitySafely(context, intent);
    }

    @Override
    public String toString() {
        return String.format("NavigationAction{%s,%s}", getKey(), intent);
    }
}
