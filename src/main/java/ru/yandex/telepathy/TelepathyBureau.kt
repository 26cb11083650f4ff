/*
 * Creates Telepathist instances by wiring a RemoteConfigInteractor from a context-backed
 * RemoteConfigCache and a RemoteConfigClient. The public entry returns the result as the
 * Telepathist interface, while the internal one exposes TelepathistImpl.
 */
package ru.yandex.telepathy

import android.content.Context
import ru.yandex.telepathy.interactor.RemoteConfigInteractor
import ru.yandex.telepathy.interactor.TelepathistImpl
import ru.yandex.telepathy.repository.RemoteConfigCache
import ru.yandex.telepathy.repository.RemoteConfigClient

/**
 * A bureau that creates Telepathist instance
 *
 */
object TelepathyBureau {
    @JvmStatic //for usage from java
    fun createTelepathist(context: Context) : Telepathist {
        return createTelepathistImpl(context)
    }

    @JvmStatic
    internal fun createTelepathistImpl(context: Context) : TelepathistImpl {
        // Each call constructs a new cache, client and interactor; no objects are reused across
        // calls.
        return TelepathistImpl(
            RemoteConfigInteractor(
                RemoteConfigCache(context),
                RemoteConfigClient()
            )
        )
    }
}
