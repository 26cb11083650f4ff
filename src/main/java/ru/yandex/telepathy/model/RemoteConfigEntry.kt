package ru.yandex.telepathy.model

data class RemoteConfigEntry(
        val key: String,
        val original: Any?,
        val override: Any?,
        val isOverridden: Boolean,
        val isExist: Boolean
) {

    /**
     * Computed on the first read of type.
     */
    private val typeLazy = lazy { resolveType() }

    // The override value, even a null one, takes precedence over the original one
    private fun resolveType() = JsonType.fromValue(if (isOverridden) override else original)

    internal val type by typeLazy
}
