// Stand-in for DivKit's Expression (the maker's server-driven UI renderer), which can't be had here.
// A mutable expression is its raw text with "@{name}" references resolved against the view's variables.
package com.yandex.div.json.expressions

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.ParsingErrorLogger
import com.yandex.div.json.ParsingException

abstract class Expression<T : Any> {
    abstract fun evaluate(resolver: ExpressionResolver): T

    class MutableExpression<R, T : Any>(
        val expressionKey: String,
        val rawExpression: String,
        private val converter: (R) -> T?,
        private val validator: (T) -> Boolean,
        private val logger: ParsingErrorLogger,
        private val typeHelper: TypeHelper<T>,
    ) : Expression<T>() {
        override fun evaluate(resolver: ExpressionResolver): T {
            @Suppress("UNCHECKED_CAST")
            val value = converter(resolver.resolve(rawExpression) as R)
            if (value == null || !typeHelper.isTypeValid(value) || !validator(value)) {
                val error = ParsingException("Expression '$expressionKey' has an invalid value: $rawExpression")
                logger.logError(error)
                throw error
            }
            return value
        }
    }
}
