/*
 * Supplies the user's token and uid; either may be null.
 */
package ru.yandex.searchlib.auth;

import androidx.annotation.Nullable;

public interface UserTokenProvider {

    @Nullable
    String getToken();

    @Nullable
    String getUid();
}
