/*
 * Singleton factory that pairs the symbol "<" with a new LessOperation on every createOperation
 * call.
 */
package com.yandex.xplat.xflags

class LessOperationCreator private constructor(): OperationCreator("<") {
    override fun createOperation(): BinaryOperation {
        return LessOperation()
    }
    companion object {
        private val instance = LessOperationCreator()
        fun getInstance(): LessOperationCreator {
            return instance
        }
    }
}
