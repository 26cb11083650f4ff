package com.yandex.passport.internal.flags.experiments

/**
 * A filter of experiments by restrictions.
 */
internal class ExperimentsFilter(
    private val excluder: ExperimentsExcluder
) {
    /**
     * Returns a copy of [map] without [expFlag] if any of the restrictions matches.
     */
    fun filterExperiments(experimentsRestrictionList: List<ExperimentsRestriction>, map: Map<Any?, Any?>, expFlag: Any?): Map<Any?, Any?> {
        // Works on a copy, so the passed map is left unchanged. One matching restriction is enough
        // to drop the flag, and no restrictions return an equal copy.
        return map.toMutableMap().apply {
            for (exp in experimentsRestrictionList) {
                if (exp.matches(excluder)) {
                    remove(expFlag)
                }
            }
        }
    }
}
