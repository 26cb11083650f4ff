package com.yandex.passport.internal.provider.communication

/**
 * A value the host's process keeps for the SDK's process, taken from the host's answers.
 */
internal interface IPCProperty<T : Any> {
    val value: T?

    fun update(response: HostResponse)
}
