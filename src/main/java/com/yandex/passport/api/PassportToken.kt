package com.yandex.passport.api

/**
 * The OAuth token of an account for this application, as [PassportApi.getToken] gives it.
 */
public interface PassportToken {
    public val value: String
}
