/*
 * Writes the count as decimal text under the "uids_shown_count" key.
 */
package com.yandex.passport.internal.report

/**
 * Количество показанных аккаунтов
 */
class UidsShownCountParam(count: Int) : Param {
    override val name = "uids_shown_count"
    override val value = count.toString()
}
