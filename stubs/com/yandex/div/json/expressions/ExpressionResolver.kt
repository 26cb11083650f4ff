// Stand-in for DivKit's ExpressionResolver (the maker's server-driven UI renderer), which can't be had here.
// This one resolves "@{name}" references against the view's variables only.
package com.yandex.div.json.expressions

import com.yandex.div.core.expression.variables.DivVariableController

open class ExpressionResolver(private val variables: DivVariableController?) {
    fun resolve(text: String): String {
        val controller = variables ?: return text
        return EXPRESSION.replace(text) { match ->
            controller.get(match.groupValues[1].trim())?.getValue()?.toString() ?: match.value
        }
    }

    companion object {
        private val EXPRESSION = Regex("@\\{([^}]*)\\}")

        @JvmField
        val EMPTY = ExpressionResolver(null)
    }
}
