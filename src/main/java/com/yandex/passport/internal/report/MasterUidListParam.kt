/*
 * Reports a list of uids by serializing each with UidStringSerializer and joining the strings
 * through formatList, keeping the list order.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.serialization.UidStringSerializer

internal class MasterUidListParam(muidList: List<Uid>) : Param {
    override val name = "muid_list"
    override val value = muidList.map { UidStringSerializer.uidToString(it) }.formatList()
}
