package com.yandex.passport.internal.flags

object PassportFlags {
    val disableSso = BooleanFlag("disable_sso", false)
}
