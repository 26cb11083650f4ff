package com.yandex.passport.internal.serialization

import com.yandex.passport.common.core.Uid

/**
 * A uid as one string, "environment:value" (see [Uid.serialize]), for storage and reports.
 */
object UidStringSerializer {

    fun uidToString(uid: Uid): String = uid.serialize()

    fun uidFromString(string: String): Uid? = Uid.from(string)
}
