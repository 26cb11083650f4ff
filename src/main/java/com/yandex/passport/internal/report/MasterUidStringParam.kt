/*
 * Reports a uid given as text or Long under "muid". The Long constructor converts the number to
 * text first, and a null uid makes isIncluded false.
 */
package com.yandex.passport.internal.report

internal class MasterUidStringParam(private val muid: String?) : Param {
    constructor(muid: Long?) : this(muid?.toString())

    override val name = "muid"
    override val value = muid.toString()
    override fun isIncluded(): Boolean = muid != null
}
