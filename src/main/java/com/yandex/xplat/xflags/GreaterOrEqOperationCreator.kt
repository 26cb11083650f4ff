/*
 * Singleton factory for the ">=" symbol. Its private constructor limits it to the single
 * getInstance object, and each createOperation call returns a new GreaterOrEqOperation.
 */
package com.yandex.xplat.xflags

internal open class GreaterOrEqOperationCreator private constructor(): OperationCreator(">=") {
    companion object {
        private val instance = GreaterOrEqOperationCreator()

        fun getInstance(): GreaterOrEqOperationCreator {
            return instance
        }
    }

    override fun createOperation(): BinaryOperation {
        return GreaterOrEqOperation()
    }
}
