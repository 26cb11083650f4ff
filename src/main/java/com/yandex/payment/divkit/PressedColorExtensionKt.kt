/*
 * Wraps a raw color string in a DivKit string expression keyed "pressed_color_key", with identity
 * conversion, always-true validation and errors rethrown.
 */
package com.yandex.payment.divkit

import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.json.expressions.Expression

private fun buildPressedColorExpression(value: String) = Expression.MutableExpression<String, String>(
    "pressed_color_key",
    value,
    { it },
    { true },
    { throw it },
    TYPE_HELPER_STRING
)

/**
 * Module-internal entry point that delegates straight to the private builder.
 */
internal fun createPressedColorExpression(value: String) =
    buildPressedColorExpression(value)
