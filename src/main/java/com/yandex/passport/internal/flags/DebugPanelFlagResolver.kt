package com.yandex.passport.internal.flags

/**
 * Резолвер флагов debug panel, ничего не переопределяет.
 */
class DebugPanelFlagResolver : FlagRepository.FlagResolver {
    /**
     * Returns null for every flag, so this resolver never overrides a value.
     */
    override fun <T> resolve(flag: Flag<T>): T? = null
}
