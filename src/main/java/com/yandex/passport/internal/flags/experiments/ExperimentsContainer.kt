package com.yandex.passport.internal.flags.experiments

/**
 * A container of experiments values and restrictions for them.
 */
internal class ExperimentsContainer(
    /**
     * Map of [experiment flag -> experiment value]
     */
    val experiments: Map<String, Any>,
    /**
     * Map of [experiment flag -> list of restrictions]
     */
    private val restrictions: Map<String, List<ExperimentsRestriction>>,
    /**
     * Server date string
     */
    val serverDate: String?,
) {
    fun getRestrictionsForFlag(flag: String): List<ExperimentsRestriction> {
        // A flag with no entry yields an empty list, so callers see it as having no restrictions.
        return restrictions[flag] ?: emptyList()
    }

    override fun toString(): String {
        return "$experiments $restrictions $serverDate"
    }

    companion object {
        fun create(
            experiments: Map<String, Any>,
            restrictions: Map<String, List<ExperimentsRestriction>>,
            serverDate: String?,
        ): ExperimentsContainer {
            return ExperimentsContainer(experiments, restrictions, serverDate)
        }

        fun empty(): ExperimentsContainer {
            // An empty container has no experiments, no restrictions and no server date.
            return ExperimentsContainer(emptyMap(), emptyMap(), serverDate = null)
        }
    }
}
