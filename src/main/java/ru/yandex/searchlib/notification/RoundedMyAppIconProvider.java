/*
 * Holds one shared, eagerly created instance that getInstance always returns; all behaviour comes
 * from BaseRoundedAppIconProvider.
 */
package ru.yandex.searchlib.notification;

import androidx.annotation.NonNull;

public final class RoundedMyAppIconProvider extends BaseRoundedAppIconProvider {

    private static final RoundedMyAppIconProvider INSTANCE = new RoundedMyAppIconProvider();

    @NonNull
    public static RoundedMyAppIconProvider getInstance() {
        return INSTANCE;
    }

}
