/*
 * Writes the count as decimal text under the "uids_hidden_count" key.
 */
package com.yandex.passport.internal.report

/**
 * Количество скрытых аккаунтов
 */
class UidsHiddenCountParam(count: Int) : Param {
    override val name = "uids_hidden_count"
    override val value = count.toString()
}
