/*
 * Reports the given method text unchanged under the key "method".
 */
package com.yandex.passport.internal.report

internal class MethodParam(override val value: String) : Param {
    override val name = "method"
}
