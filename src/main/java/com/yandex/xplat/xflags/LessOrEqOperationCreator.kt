/*
 * Singleton factory for "<="; its two-character symbol makes Priority list it before "<" within
 * the same level.
 */
package com.yandex.xplat.xflags

class LessOrEqOperationCreator private constructor(): OperationCreator("<=") {
    override fun createOperation(): BinaryOperation {
        return LessOrEqOperation()
    }
    companion object {
        private val instance = LessOrEqOperationCreator()
        fun getInstance(): LessOrEqOperationCreator {
            return instance
        }
    }
}
