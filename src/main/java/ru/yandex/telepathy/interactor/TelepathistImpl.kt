/*
 * Serves config lookups and replacement by delegating to the interactor, reading its current
 * config at the moment of each call.
 */
package ru.yandex.telepathy.interactor

import ru.yandex.telepathy.ConfigSubtree
import ru.yandex.telepathy.GetConfigFieldSyntax
import ru.yandex.telepathy.Telepathist
import ru.yandex.telepathy.model.JsonPath
import ru.yandex.telepathy.model.RemoteConfig

internal class TelepathistImpl(private val remoteConfigInteractor: RemoteConfigInteractor) : Telepathist {

    /**
     * For example, getConfigField("a", "b") builds the path root, a, b and resolves it against the
     * current config right away.
     */
    override fun getConfigField(vararg path: String): GetConfigFieldSyntax =
        GetConfigFieldSyntax(remoteConfigInteractor.getConfig().resolveEntry(JsonPath(path)))

    override fun getSubtree(vararg path: String): ConfigSubtree =
        ConfigSubtree(remoteConfigInteractor.getConfig(), JsonPath(path))

    fun setRemoteConfig(remoteConfig: RemoteConfig) {
        remoteConfigInteractor.saveConfig(remoteConfig)
    }

    fun getRemoteConfig(): RemoteConfig =
        remoteConfigInteractor.getConfig()
}
