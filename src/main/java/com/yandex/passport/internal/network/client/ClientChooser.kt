/*
 * Keeps one BackendClient and one FrontendClient for each Environment, filled through the nested
 * Builder and fixed once built. Asking for an environment the builder never got throws
 * IllegalStateException.
 */
package com.yandex.passport.internal.network.client

import com.yandex.passport.common.core.Environment

/**
 * The backend and frontend clients of each environment the SDK talks to.
 */
class ClientChooser private constructor(
    private val backendClients: Map<Environment, BackendClient>,
    private val frontendClients: Map<Environment, FrontendClient>,
) {

    /**
     * Fails instead of returning null, so every environment a caller uses must have been added to
     * the builder.
     */
    fun getBackendClient(environment: Environment): BackendClient =
        backendClients[environment] ?: throw IllegalStateException("No backend client for $environment")

    /**
     * The two maps are filled separately, so an environment can have a backend client and still
     * fail here.
     */
    fun getFrontendClient(environment: Environment): FrontendClient =
        frontendClients[environment] ?: throw IllegalStateException("No frontend client for $environment")

    /**
     * Collects the clients by environment; a repeated environment keeps the client added last.
     */
    class Builder {
        private val backendClients = mutableMapOf<Environment, BackendClient>()
        private val frontendClients = mutableMapOf<Environment, FrontendClient>()

        fun addBackendClient(environment: Environment, client: BackendClient): Builder = apply {
            backendClients[environment] = client
        }

        fun addFrontendClient(environment: Environment, client: FrontendClient): Builder = apply {
            frontendClients[environment] = client
        }

        // toMap copies the maps, so further add calls on this builder leave a built chooser
        // unchanged.
        fun build(): ClientChooser = ClientChooser(backendClients.toMap(), frontendClients.toMap())
    }
}
