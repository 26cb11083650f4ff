/*
 * Singleton factory for "of", the only creator that Priority places at level 4, its highest level.
 */
package com.yandex.xplat.xflags

class OfOperationCreator private constructor(): OperationCreator("of") {
    override fun createOperation(): BinaryOperation {
        return OfOperation()
    }
    companion object {
        private val instance = OfOperationCreator()
        fun getInstance(): OfOperationCreator {
            return instance
        }
    }
}
