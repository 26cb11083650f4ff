/*
 * Uses List.toString, giving "[a, b]" text from each Uid's own toString, not UidStringSerializer.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.common.core.Uid

/**
 * Список UID показанных аккаунтов
 */
class UidsShownParam(uidList: List<Uid>) : Param {
    override val name = "uids_shown"
    override val value = uidList.toString()
}
