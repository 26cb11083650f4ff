/*
 * Reports a missing cookie for an account on a host; the message uses the uid's value, and the
 * internal Uid overload converts before delegating.
 */
package com.yandex.passport.api.exception

import com.yandex.passport.api.PassportUid
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.account.toPassportUidImpl

/**
 * Исключение бросается если не удалось получить куку по uid
 */
public class PassportNoCookieForUidException : PassportException {
    public constructor(uid: PassportUid, host: String) : super("Cookie for uid ${uid.value} for host $host not found.")

    internal constructor(uid: Uid, host: String) : this(uid.toPassportUidImpl(), host)
}
