/*
 * Singleton factory whose operator symbol is ">"; each createOperation call returns a new
 * GreaterOperation.
 */
package com.yandex.xplat.xflags

internal open class GreaterOperationCreator private constructor(): OperationCreator(">") {
    companion object {
        private val instance = GreaterOperationCreator()

        fun getInstance(): GreaterOperationCreator {
            return instance
        }
    }

    override fun createOperation(): BinaryOperation {
        return GreaterOperation()
    }
}
