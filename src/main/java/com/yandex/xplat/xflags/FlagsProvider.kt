package com.yandex.xplat.xflags

interface FlagsProvider {
    // T is truly type of Flag's value, but the type is checked at runtime
    fun getFlagValue(flag: Flag<*>, logExposure: Boolean): Any?
}
