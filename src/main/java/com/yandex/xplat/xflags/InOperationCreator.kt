/*
 * Singleton factory that binds "in" to a fresh InOperation; the private constructor leaves
 * getInstance as the only source.
 */
package com.yandex.xplat.xflags

class InOperationCreator private constructor(): OperationCreator("in") {
    override fun createOperation(): BinaryOperation {
        return InOperation()
    }
    companion object {
        private val instance = InOperationCreator()
        fun getInstance(): InOperationCreator {
            return instance
        }
    }
}
