package com.yandex.passport.api

/**
 * Flags and URL for the WebAm screen; getWebAmUrl is never null.
 */
interface PassportWebAmProperties {
    fun isAutoLoginEnabled(): Boolean
    fun isLogoutEnabled(): Boolean
    fun isCookieSyncEnabled(): Boolean
    fun isRetryEnabled(): Boolean
    fun getWebAmUrl(): String
    fun isDebugEnabled(): Boolean

    /**
     * Whether the WebAm screen stays allowed after a sign-in has reported it forbidden.
     */
    val ignoresForbidden: Boolean
        get() = false

    /**
     * Whether social sign-in is turned off for accounts signed in from this screen.
     */
    val disableSocialAuthorization: Boolean
        get() = false
}
