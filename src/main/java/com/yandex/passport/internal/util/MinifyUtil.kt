package com.yandex.passport.internal.util

internal object MinifyUtil {

    /**
     * True only when the named class can be loaded at runtime.
     */
    fun isNotMinified() = isClassPresent("com.yandex.passport.internal.util.MinifyUtilUnusedHelper")

}
