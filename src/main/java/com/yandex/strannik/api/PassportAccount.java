/*
 * Read-only view of an account: its uid, optional avatar URL and display name.
 */
package com.yandex.strannik.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PassportAccount {
    @NonNull
    PassportUid getUid();

    @Nullable
    String getAvatarUrl();

    @NonNull
    String getPrimaryDisplayName();
}
