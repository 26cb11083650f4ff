/*
 * Checked exception reporting that a lookup found no account, with a message naming the uid or
 * account name that was searched for.
 */
package com.yandex.strannik.api.exception;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.yandex.strannik.api.PassportUid;

public class PassportAccountNotFoundException extends PassportException {

    public PassportAccountNotFoundException(@NonNull PassportUid uid) {
        super("There is no account with uid " + uid);
    }

    public PassportAccountNotFoundException(@NonNull String accountName) {
        super("There is no account with name '" + accountName + "'");
    }

    /**
     * Wraps an existing throwable, so the message comes from that cause rather than an account
     * key.
     */
    @VisibleForTesting
    public PassportAccountNotFoundException(@NonNull Throwable e) {
        super(e);
    }
}
