/*
 * Pairs an untyped parse function with an untyped serialize function.
 */
package com.yandex.xplat.payment.sdk

open class ConverterWrapper(
    val parse: (data: Any) -> Any?,
    val serialize: (data: Any) -> Any?
)
