/*
 * Builds the "no account" failure message either from a uid or from a named search field and its
 * value; the internal Uid overload converts the uid and delegates to the PassportUid one.
 */
package com.yandex.passport.api.exception

import androidx.annotation.VisibleForTesting
import com.yandex.passport.api.PassportUid
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.account.toPassportUidImpl

/**
 * Исключение бросается, если аккаунт не найден на устройстве.
 */

public class PassportAccountNotFoundException : PassportException {
    public constructor(uid: PassportUid) : super(message = "There is no account with uid $uid")

    /**
     * For example, name "login" and value "x" give "There is no account with login = x".
     */
    public constructor(searchParamName: String, searchParamValue: String) :
            super(message = "There is no account with $searchParamName = $searchParamValue")

    internal constructor(uid: Uid) : this(uid.toPassportUidImpl())

    @VisibleForTesting
    internal constructor(cause: Throwable) : super(cause = cause)
}
