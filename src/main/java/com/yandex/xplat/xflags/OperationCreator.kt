/*
 * Base for factories that pair an operator symbol with a BinaryOperation.
 */
package com.yandex.xplat.xflags

public abstract class OperationCreator protected constructor(_symbol: String) {
    public open val symbol: String = _symbol
    public abstract fun createOperation(): BinaryOperation
}
