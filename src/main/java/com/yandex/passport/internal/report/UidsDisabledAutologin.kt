package com.yandex.passport.internal.report

import com.yandex.passport.common.core.Uid

/**
 * Список UID аккаунтов, в которых пользователь отключил автологин
 */
class UidsDisabledAutologin(uidList: List<Uid>) : Param {
    override val name = "uids_disabled_autologin"
    /**
     * List.toString gives square brackets and comma separators, not formatList output.
     */
    override val value = uidList.toString()
}
