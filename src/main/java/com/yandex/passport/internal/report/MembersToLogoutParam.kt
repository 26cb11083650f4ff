/*
 * Reports the uids to log out as one formatted string, with each uid serialized by
 * UidStringSerializer in list order.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.serialization.UidStringSerializer

internal class MembersToLogoutParam(ids: List<Uid>) : Param {
    override val name = "members_to_logout"
    override val value = ids.map { UidStringSerializer.uidToString(it) }.formatList()
}
