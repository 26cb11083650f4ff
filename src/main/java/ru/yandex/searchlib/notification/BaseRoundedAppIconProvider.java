package ru.yandex.searchlib.notification;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Gives the application icon that the rounded bar styles draw beside the search line.
 */
public abstract class BaseRoundedAppIconProvider {

    @Nullable
    public Drawable getAppIcon(@NonNull final Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }
}
