/*
 * Reports the member uid under "member_uid", and isIncluded returns false exactly when value would
 * be "null".
 */
package com.yandex.passport.internal.report

internal class MemberUidParam(private val memberUid: Long?) : Param {
    override val name = "member_uid"
    override val value = memberUid.toString()
    override fun isIncluded(): Boolean = memberUid != null
}
