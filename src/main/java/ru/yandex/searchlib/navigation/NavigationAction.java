/*
 * Target the user can be sent to; start returns whether an activity was launched.
 */
package ru.yandex.searchlib.navigation;

import android.content.Context;
import androidx.annotation.NonNull;

public interface NavigationAction {
    boolean start(@NonNull Context context);
}
