/*
 * Holds social registration settings. The Builder subtype declares a setter only for uid.
 */
package com.yandex.passport.api

sealed interface PassportSocialRegistrationProperties {
    val uid: PassportUid
    val message: String
    val isDeferred: Boolean

    interface Builder : PassportSocialRegistrationProperties {
        fun setUid(uid: PassportUid)
    }
}
