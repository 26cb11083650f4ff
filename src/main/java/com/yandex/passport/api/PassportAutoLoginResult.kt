/*
 * Outcome of auto-login: a login flag plus an account that may be null.
 */
package com.yandex.passport.api

public interface PassportAutoLoginResult {
    public val isLoggedIn: Boolean

    public val account: PassportAccount?
}
