/*
 * Supplies AndOperation instances for the "&&" token through one shared creator, since the
 * constructor is private.
 */
package com.yandex.xplat.xflags

public class AndOperationCreator private constructor(): OperationCreator("&&") {
    override fun createOperation(): BinaryOperation = AndOperation()

    public companion object {
        public val INSTANCE: AndOperationCreator = AndOperationCreator()
    }
}
