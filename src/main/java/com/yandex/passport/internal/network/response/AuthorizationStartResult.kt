package com.yandex.passport.internal.network.response

/**
 * The backend's answer to the start of a sign-in by login: the track to go on with and how the
 * login may sign in or register.
 */
data class AuthorizationStartResult(
    val canAuthorize: Boolean,
    val canRegister: Boolean,
    val trackId: String?,
    val authMethods: List<AuthMethod>?,
    val errors: List<String>?,
    val phoneLogin: String?,
    val maskedLogin: String?,
    val accountType: AccountType?,
    val magicLinkEmail: String?,
    val phoneNumber: String?,
)
