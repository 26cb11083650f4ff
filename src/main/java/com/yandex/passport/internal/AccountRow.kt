package com.yandex.passport.internal

/**
 * One account as the system account manager stores it: the account name, the master token and
 * the user data strings.
 */
data class AccountRow(
    val name: String,
    val token: String?,
    val uid: String?,
    val userInfoBody: String?,
    val userInfoMeta: String?,
    val stashBody: String?,
    val legacyAccountType: String?,
    val legacyAffinity: String?,
    val legacyExtraDataBody: String?,
) {
    fun login(): String = name

    /**
     * A row without a uid, user info or a master token is not a complete modern account.
     */
    val isModern: Boolean
        get() = !uid.isNullOrEmpty() && !userInfoBody.isNullOrEmpty()
}
