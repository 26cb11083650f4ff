/*
 * Holds a replaceable list of IPC properties, which is empty until assigned.
 */
package com.yandex.passport.internal.provider.communication

internal class IPCPropertiesHolder {
    var properties: List<@kotlin.jvm.JvmSuppressWildcards IPCProperty<Any>> = listOf()
}
