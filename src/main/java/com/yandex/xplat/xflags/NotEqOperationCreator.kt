/*
 * Singleton factory for "!="; Priority's descending-length sort places its two-character symbol
 * ahead of shorter level-3 symbols.
 */
package com.yandex.xplat.xflags

class NotEqOperationCreator private constructor(): OperationCreator("!=") {
    override fun createOperation(): BinaryOperation {
        return NotEqOperation()
    }
    companion object {
        private val instance = NotEqOperationCreator()
        fun getInstance(): NotEqOperationCreator {
            return instance
        }
    }
}
