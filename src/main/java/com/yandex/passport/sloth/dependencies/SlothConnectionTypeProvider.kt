/*
 * Suspending lookup of the current connection type, which may be null.
 */
package com.yandex.passport.sloth.dependencies

interface SlothConnectionTypeProvider {

    suspend fun getConnectionType(): String?
}
