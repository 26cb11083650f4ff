/*
 * Maps the comparison operator text used in experiment restrictions to enum values, so
 * restrictions can be evaluated without re-reading the text.
 */
package com.yandex.passport.internal.flags.experiments

/**
 * The operator field holds the exact text that fromOperator matches against.
 */
internal enum class ExperimentsOperator(val operator: String) {
    EQUAL("="),
    LESS_OR_EQUAL("<="),
    MORE_OR_EQUAL(">="),
    NOT_EQUAL("!=");

    companion object {
        // Any unrecognized operator falls back to NOT_EQUAL
        fun fromOperator(operator: String): ExperimentsOperator {
            return when (operator) {
                EQUAL.operator -> EQUAL
                LESS_OR_EQUAL.operator -> LESS_OR_EQUAL
                MORE_OR_EQUAL.operator -> MORE_OR_EQUAL
                NOT_EQUAL.operator -> NOT_EQUAL
                else -> NOT_EQUAL
            }
        }
    }
}
