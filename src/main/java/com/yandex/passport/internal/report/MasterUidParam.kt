/*
 * Reports a single uid under "muid", serialized by UidStringSerializer, and isIncluded returns
 * false when the uid is null.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.serialization.UidStringSerializer

internal class MasterUidParam(private val muid: Uid?) : Param {
    override val name = "muid"
    /**
     * The fallback runs only for a null uid and yields "null", the case where isIncluded is false.
     */
    override val value = muid?.let { UidStringSerializer.uidToString(it) } ?: muid.toString()
    override fun isIncluded(): Boolean = muid != null
}
