package ru.yandex.telepathy

import ru.yandex.telepathy.model.JsonPath
import ru.yandex.telepathy.model.RemoteConfig

/**
 * Remote config subtree. Provides access to remote config entries restricted by subtree path.
 * */
class ConfigSubtree(private val remoteConfig: RemoteConfig, private val path: JsonPath) {

    /**
     * The given path is appended under this subtree's path, so subtree "all" with "TESTID"
     * resolves all/TESTID.
     */
    fun getField(vararg path: String) =
        GetConfigFieldSyntax(
            remoteConfig.resolveEntry(
                this.path.descendant(
                    path
                )
            )
        )
}
