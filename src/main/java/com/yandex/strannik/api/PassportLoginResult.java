/*
 * Result of a login, exposing only the uid of the account.
 */
package com.yandex.strannik.api;

import androidx.annotation.NonNull;

public interface PassportLoginResult {
    @NonNull
    PassportUid getUid();
}
