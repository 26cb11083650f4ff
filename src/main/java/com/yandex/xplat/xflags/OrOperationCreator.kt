/*
 * Singleton factory for "||", the only creator in Priority's level 0, its lowest level.
 */
package com.yandex.xplat.xflags

class OrOperationCreator private constructor(): OperationCreator("||") {
    override fun createOperation(): BinaryOperation {
        return OrOperation()
    }
    companion object {
        private val instance = OrOperationCreator()
        fun getInstance(): OrOperationCreator {
            return instance
        }
    }
}
