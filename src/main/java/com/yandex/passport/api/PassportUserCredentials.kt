/*
 * Read-only view of a signed-in user's uid, access token, login and environment.
 */
package com.yandex.passport.api

interface PassportUserCredentials {
    val uid: String
    val accessToken: String
    val login: String
    val environment: PassportEnvironment
}
