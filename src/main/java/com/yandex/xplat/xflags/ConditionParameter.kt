/*
 * Pairs a condition parameter's name with its type; only the name is readable.
 */
package com.yandex.xplat.xflags

public class ConditionParameter(
    private val name: String,
    private val type: VariableType
) {
    public fun getName(): String = name
}
