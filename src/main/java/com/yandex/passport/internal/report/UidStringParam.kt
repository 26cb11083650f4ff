/*
 * Reports a uid given as text, and the Long? constructor turns null into "null".
 */
package com.yandex.passport.internal.report

class UidStringParam(uid: String) : Param {
    override val name = "uid"
    override val value = uid

    constructor(uid: Long?) : this(uid.toString())
}
