/*
 * Checks a fixed current version and app ID against one restriction's operator and operand, and
 * each method returns true when that condition does not hold.
 */
package com.yandex.passport.internal.flags.experiments

/**
 * An excluder of experiments restrictions. Can check if transmitted version and app ID matches restrictions.
 */
internal class ExperimentsExcluder(
    private val currentVersion: Int,
    private val appId: String,
) {
    /**
     * Example: with current version 5, LESS_OR_EQUAL 7 holds, so the result is false.
     */
    fun excludesVersion(operator: ExperimentsOperator, version: Int): Boolean {
        return when (operator) {
            ExperimentsOperator.EQUAL -> currentVersion == version
            ExperimentsOperator.NOT_EQUAL -> currentVersion != version

            ExperimentsOperator.LESS_OR_EQUAL -> currentVersion <= version
            ExperimentsOperator.MORE_OR_EQUAL -> currentVersion >= version
        }.let { !it }
    }

    fun excludesAppId(operator: ExperimentsOperator, listId: List<String>): Boolean {
        val found = listId.firstOrNull { it == appId } != null
        // EQUAL excludes an app ID missing from the list, and every other operator excludes one
        // that is present.
        return when (operator) {
            ExperimentsOperator.EQUAL -> found
            else -> !found
        }.let { !it }
    }
}
