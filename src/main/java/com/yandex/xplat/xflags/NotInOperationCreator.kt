/*
 * Singleton factory for "not in"; Priority's descending-length sort puts its six-character symbol
 * ahead of "in" at the same level.
 */
package com.yandex.xplat.xflags

class NotInOperationCreator private constructor(): OperationCreator("not in") {
    override fun createOperation(): BinaryOperation {
        return NotInOperation()
    }
    companion object {
        private val instance = NotInOperationCreator()
        fun getInstance(): NotInOperationCreator {
            return instance
        }
    }
}
