/*
 * Turns each Uid into text with UidStringSerializer, then joins the results with formatList under
 * "uid_list".
 */
package com.yandex.passport.internal.report

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.serialization.UidStringSerializer

class UidListParam(ids: List<Uid>) : Param {
    override val name = "uid_list"
    override val value = ids.map { UidStringSerializer.uidToString(it) }.formatList()
}
