package com.yandex.passport.javacompat

import com.yandex.passport.internal.account.MasterAccount

/**
 * Static entry point so Java code can read a MasterAccount's avatar url.
 */
internal object MasterAccountCompat {

    @JvmStatic
    fun getAvatarUrl(masterAccount: MasterAccount): String? {
        return masterAccount.avatarUrl?.urlString
    }

}
