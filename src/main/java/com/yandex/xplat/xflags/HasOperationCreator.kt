/*
 * Singleton factory that pairs the symbol "has" with a new HasOperation on every createOperation
 * call.
 */
package com.yandex.xplat.xflags

class HasOperationCreator private constructor(): OperationCreator("has") {
    override fun createOperation(): BinaryOperation {
        return HasOperation()
    }
    companion object {
        private val instance = HasOperationCreator()
        fun getInstance(): HasOperationCreator {
            return instance
        }
    }
}
