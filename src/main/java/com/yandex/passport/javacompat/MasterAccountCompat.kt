package com.yandex.passport.javacompat

import com.yandex.passport.internal.ModernAccount

/**
 * Static entry point so Java code can read a ModernAccount's string value.
 */
internal object MasterAccountCompat {

    @JvmStatic
    fun getAccountValue(modernAccount: ModernAccount): String? {
        return modernAccount.getStringValue()
    }

}
