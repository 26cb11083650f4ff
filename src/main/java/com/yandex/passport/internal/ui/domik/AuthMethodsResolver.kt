package com.yandex.passport.internal.ui.domik

import com.yandex.passport.internal.network.response.AuthMethod

/**
 * Answers which of the ways the backend offered for the track's login the screens may use.
 */
internal class AuthMethodsResolver(private val authTrack: AuthTrack) {

    fun hasMethod(method: AuthMethod): Boolean = method in authTrack.authMethods

    fun countMethods(): Int = authTrack.authMethods.size

    fun hasNoMethods(): Boolean = authTrack.authMethods.isEmpty()
}
