/*
 * Reports one Uid under "uid" as text from UidStringSerializer, not from Uid's toString.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.serialization.UidStringSerializer

class UidParam(uid: Uid) : Param {
    override val name = "uid"
    override val value = UidStringSerializer.uidToString(uid)
}
