/*
 * Checked exception for linkage that is not possible; the public no-argument constructor leaves
 * both message and cause null.
 */
package com.yandex.strannik.api.exception;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class PassportLinkageNotPossibleException extends PassportException {

    public PassportLinkageNotPossibleException() {
    }

    @VisibleForTesting
    public PassportLinkageNotPossibleException(@NonNull Throwable e) {
        super(e);
    }
}
