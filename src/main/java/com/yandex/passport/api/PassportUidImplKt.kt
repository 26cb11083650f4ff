/*
 * An extension that converts any PassportUid to a PassportUidImpl through PassportUidImpl.from.
 */
package com.yandex.passport.api

internal fun PassportUid.toPassportUidImpl(): PassportUidImpl {
    return PassportUidImpl.from(passportUid = this)
}
