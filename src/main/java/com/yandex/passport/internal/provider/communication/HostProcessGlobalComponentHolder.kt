package com.yandex.passport.internal.provider.communication

/**
 * Process-wide singleton; callers must handle a null component.
 */
internal object HostProcessGlobalComponentHolder {

    fun getComponent(): HostProcessGlobalComponent? {
        return null
    }

}
