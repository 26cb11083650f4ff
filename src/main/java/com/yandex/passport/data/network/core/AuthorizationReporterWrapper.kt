/*
 * Contract for reporting when authorization starts and fails, per track id.
 */
package com.yandex.passport.data.network.core

interface AuthorizationReporterWrapper {
    fun reportAuthorizationStart(trackId: String)
    fun reportAuthorizationError(error: String, trackId: String)
}
