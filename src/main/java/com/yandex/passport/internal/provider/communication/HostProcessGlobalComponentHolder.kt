package com.yandex.passport.internal.provider.communication

import com.yandex.passport.internal.di.DaggerWrapper

/**
 * Process-wide singleton; callers must handle a null component.
 */
internal object HostProcessGlobalComponentHolder {

    @Volatile
    private var component: HostProcessGlobalComponent? = null

    /**
     * Null until the SDK is initialized in this process; made again when it is initialized anew.
     */
    fun getComponent(): HostProcessGlobalComponent? {
        if (!DaggerWrapper.isInitialized()) return null
        val properties = DaggerWrapper.getComponent().properties
        return component?.takeIf { it.properties === properties } ?: HostProcessGlobalComponent(properties).also { component = it }
    }

}
