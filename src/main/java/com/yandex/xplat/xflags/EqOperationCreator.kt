/*
 * Singleton factory bound to the "==" symbol that yields a new equality operation on each call.
 */
package com.yandex.xplat.xflags

internal class EqOperationCreator private constructor() : OperationCreator("==") {

    override fun createOperation(): BinaryOperation {
        return EqOperation()
    }

    companion object {
        private val instance = EqOperationCreator()

        fun getInstance(): EqOperationCreator {
            return instance
        }
    }
}
