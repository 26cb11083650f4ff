/*
 * Passes the given text through unchanged under the "type_crypt" key.
 */
package com.yandex.passport.internal.report

class TypeCryptParam(value: String) : Param {
    override val name = "type_crypt"
    override val value = value
}
