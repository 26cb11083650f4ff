/*
 * Report parameter named language that carries the given string unchanged.
 */
package com.yandex.passport.internal.report

internal class LanguageParam(value: String) : Param {
    override val name: String = "language"
    override val value: String = value
}
