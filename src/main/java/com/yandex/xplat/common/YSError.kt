/*
 * Unchecked exception with a required message and an optional cause; the promises here reject with
 * it.
 */
package com.yandex.xplat.common

open class YSError(override val message: String, cause: Throwable? = null): RuntimeException(message, cause)
{
}
