package com.yandex.passport.internal.credentials

import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.MasterCredentials
import com.yandex.passport.internal.properties.Properties

/**
 * Provides [MasterCredentials] for environments and client ids.
 *
 * The built-in credential lists are created lazily and kept for reuse.
 **/
internal class MasterCredentialsProvider(
    private val properties: Properties,
) {

    /**
     * Looks for default credentials (from properties or built-in).
     */
    fun credentialsForPassportEnvironment(environment: PassportEnvironment): MasterCredentials {
        // Environment.from maps the public environment's integer to the internal one.
        return resolveDefaultCredentials(
            properties = properties,
            environment = Environment.from(environment.integer)
        )
    }

    /**
     * Looks for default credentials (from properties or built-in).
     */
    fun credentialsForEnvironment(environment: Environment): MasterCredentials {
        return resolveDefaultCredentials(properties, environment)
    }

    /** Looks for built-in credentials that do not belong to [clientId]. */
    fun credentialsForClient(clientId: String, environment: Environment): MasterCredentials {
        // Throws IllegalArgumentException for any environment other than PRODUCTION, RC or
        // TESTING, unlike credentialsForEnvironment, which also covers the team environments.
        return findAlternativeCredentials(clientId, environment)
    }

    /** Looks for credentials of [clientId], falling back to the default credentials. */
    fun credentialsForClientOrDefault(environment: Environment, clientId: String): MasterCredentials {
        return findByClientIdOrDefault(clientId, environment, properties)
    }

    private companion object {

        /**
         * These lists live in the companion, so every instance shares them, and each is built only
         * on first access.
         */
        private val productionCredentialsLazy = lazy { createProductionCredentials() }
        private val testingCredentialsLazy = lazy { createTestingCredentials() }
        private val allCredentialsLazy = lazy { createAllCredentials() }

        val allCredentials get() = allCredentialsLazy.value
        val productionCredentials get() = productionCredentialsLazy.value
        val testingCredentials get() = testingCredentialsLazy.value

        /**
         * Reading this list builds both lists. Production entries come first, so a search over it
         * returns a production entry when both would match.
         */
        private fun createAllCredentials(): List<MasterCredentials> {
            return productionCredentials + testingCredentials
        }

        private fun createProductionCredentials(): List<MasterCredentials> {
            return listOf(
                MasterCredentials.FACTORY.create(
                    "ixnjS4SWsp6DD8fshySJ/ClWdh38gE/8EyyCvNaD+qEPmlANxFG2IvCpi9PDzl/E",
                    "iU22SNiVvsrSCJG7hy2Or80ApPky0d92/7+fYSB60nZjmc18fduySNaiLpXlwdwk"
                ),
                MasterCredentials.FACTORY.create(
                    "2hjjG9aQvp6ECpK4h32OqmsKO/FS5MjrSC2k5jbpuulTxNlZJTbGu1qjNGMgGNCS",
                    "iU/gT9fHts+HX8Wwhynb/E50SuXqPFgiEL9heWzkKIClKeZ/2bfgHBw5/9SWyu5F"
                ),
            )
        }

        private fun createTestingCredentials(): List<MasterCredentials> {
            return listOf(
                MasterCredentials.FACTORY.create(
                    "30iwH9LBts7aWsa+h3jW+Pw2Nhffr9+OKE6kZUd3myxUewFcIBLQ/nPv9h9McIAP",
                    "3xG+HNSdvpjXXMe4h3/W+5IuRDGIssyuQYxU9exB1baFb1Y+JYPq4PI56ipR46e8"
                ),
                MasterCredentials.FACTORY.create(
                    "2RGyS4eX5M3WCpSwhy3drvxsFZiazERFgXh7Xyaxay97+WpIBn2q/U89j4pq8Q/g",
                    "2x2/StnG4J3aX8K5hy6K/CG+nXJ+DJToPsBAqhNMpZucmW/DxBbYG97ywOMObJ/f"
                )
            )
        }

        /**
         * @return first built-in credentials of [environment] that do not match [currentClientId]
         */
        private fun findAlternativeCredentials(
            currentClientId: String,
            environment: Environment
        ): MasterCredentials {
            // RC reuses the production list. first throws NoSuchElementException when every entry
            // equals currentClientId.
            return when (environment) {
                Environment.PRODUCTION, Environment.RC -> productionCredentials.first { it.encryptedId != currentClientId }
                Environment.TESTING -> testingCredentials.first { it.encryptedId != currentClientId }
                else -> throw IllegalArgumentException("Unsupported environment $environment")
            }
        }

        /**
         * @return [MasterCredentials] from [properties] if stored there directly,
         * otherwise the built-in [MasterCredentials] of [environment].
         */
        private fun resolveDefaultCredentials(
            properties: Properties,
            environment: Environment
        ): MasterCredentials {
            // Credentials stored in properties for the environment win over the built-in ones.
            properties.getMasterCredentials(environment)?.let {
                return it
            }

            // RC gets the same built-in pair as PRODUCTION, and any environment not listed throws
            // IllegalArgumentException.
            return when (environment) {
                Environment.PRODUCTION, Environment.RC -> MasterCredentials.FACTORY.create(
                    "ixnjS4SWsp6DD8fshySJ/ClWdh38gE/8EyyCvNaD+qEPmlANxFG2IvCpi9PDzl/E",
                    "iU22SNiVvsrSCJG7hy2Or80ApPky0d92/7+fYSB60nZjmc18fduySNaiLpXlwdwk"
                )

                Environment.TESTING -> MasterCredentials.FACTORY.create(
                    "30iwH9LBts7aWsa+h3jW+Pw2Nhffr9+OKE6kZUd3myxUewFcIBLQ/nPv9h9McIAP",
                    "3xG+HNSdvpjXXMe4h3/W+5IuRDGIssyuQYxU9exB1baFb1Y+JYPq4PI56ipR46e8"
                )

                Environment.TEAM_PRODUCTION -> MasterCredentials.FACTORY.create(
                    "0Bq1GdKTvs3bW5K4hyTZqKLDqiRQCxIOYPkslQWQTF+xkOoYmSo2leSvphu6RUu7",
                    "jUy+StjEtZ7aCsfuhymO+zwotxbOaHjQps9n68SHQf/9qsHcz/t0nEVCGsXb5FCX"
                )

                Environment.TEAM_TESTING -> MasterCredentials.FACTORY.create(
                    "jR7jHtedspuBDcWwhyzXr+A3fH9NCkmIYIZDJhzdjkmVJOK45TpuMjtfPn/sK7Rj",
                    "iU/iStTH5JjVXca5hyXZrRCSbGY5saNhDO+KLyv3DFmc3Lp/dhXLbW+/NPRoElOo"
                )

                else -> throw IllegalArgumentException("Unknown environment $environment")
            }
        }

        /**
         * @return built-in [MasterCredentials] matching [clientId],
         * else the ones from [properties] if they match [clientId],
         * else the default [MasterCredentials] of [environment]
         */
        fun findByClientIdOrDefault(
            clientId: String,
            environment: Environment,
            properties: Properties
        ): MasterCredentials {
            // Built-in entries are checked before properties. Properties count here only if their
            // encryptedId equals clientId. If nothing matches, resolveDefaultCredentials can
            // still return the properties' credentials with no such check, or throw for an
            // unsupported environment.
            return allCredentials.firstOrNull { credentials -> credentials.encryptedId == clientId }
                ?: properties.getMasterCredentials(environment)
                    ?.takeIf { credentials -> credentials.encryptedId == clientId }
                ?: resolveDefaultCredentials(properties, environment)
        }
    }
}
