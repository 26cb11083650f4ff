/*
 * Hands out a single NetworkConnectionManager, created on the first request and returned unchanged
 * afterwards.
 */
package flex.network.connection.manager

import flex.health.ErrorReporter

class NetworkConnectionManagerFactory(
    private val errorReporter: ErrorReporter,
) {
    private companion object {
        /**
         * Lives in the companion, so it is shared by every factory instance; whichever factory
         * asks first supplies the errorReporter.
         */
        private var instance: NetworkConnectionManager? = null
    }

    fun getConnectionManager(): NetworkConnectionManager {
        return instance ?: NetworkConnectionManager(errorReporter).also {
            instance = it
        }
    }
}
