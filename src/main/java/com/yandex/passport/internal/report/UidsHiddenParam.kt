/*
 * Uses List.toString, giving "[a, b]" text from each Uid's own toString, not UidStringSerializer.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.common.core.Uid

/**
 * Список UID скрытых аккаунтов
 */
class UidsHiddenParam(uidList: List<Uid>) : Param {
    override val name = "uids_hidden"
    override val value = uidList.toString()
}
