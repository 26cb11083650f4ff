package com.yandex.passport.internal.report

/**
 * UID аккаунта, для которого отключен автологин
 */
class UidDisabledAutologin(uid: Long) : Param {
    override val name = "uid_disabled_autologin"
    /**
     * The raw numeric uid is sent as decimal text, e.g. 123 becomes "123".
     */
    override val value = uid.toString()
}
