/*
 * Parses a condition string and evaluates it against a fixed parameter map, reading the result as
 * a Boolean.
 */
package com.yandex.xplat.xflags

public class ConditionEvaluator(
    private val parameters: Map<String, Variable>
) {
    public fun evaluate(condition: String): Boolean {
        return ExpressionBuilder.parse(condition).evaluate(parameters).getBoolean()
    }
}
