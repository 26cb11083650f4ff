/*
 * Reports one application launch with its kind, package, source and action, plus an optional
 * params name.
 */
package ru.yandex.searchlib.stat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ApplicationLaunchStat {

    void reportLaunch(@NonNull String kind,
                      @NonNull String package_,
                      @NonNull String source,
                      @NonNull String action,
                      @Nullable String paramsName);
}
