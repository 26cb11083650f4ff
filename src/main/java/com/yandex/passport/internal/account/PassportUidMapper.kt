/*
 * Converts user ids between the public PassportUid types and the internal Uid. It maps only the
 * environment through the environment mappers and passes the value through unchanged.
 */
package com.yandex.passport.internal.account

import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.common.core.Uid

/**
 * Plain-function form of passportUidToUid for call sites that don't use the extension.
 */
fun toUid(passportUid: PassportUid): Uid {
    return passportUid.passportUidToUid()
}
fun PassportUid.passportUidToUid(): Uid {
    return Uid(this.environment.toEnvironment(), this.value)
}

fun Uid.toPassportUidImpl(): PassportUidImpl {
    return PassportUidImpl(this.environment.toPassportEnvironmentImpl(), this.value)
}
