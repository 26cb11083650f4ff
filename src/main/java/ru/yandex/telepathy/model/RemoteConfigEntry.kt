package ru.yandex.telepathy.model

data class RemoteConfigEntry(
        val key: String,
        val original: Any?,
        val override: Any?,
        val isOverridden: Boolean,
        val isExist: Boolean
) {

    /**
     * Computed on the first read of type; throws when both override and original are null.
     */
    private val typeLazy = lazy { resolveType() }

    // The override value takes precedence over the original one
    private fun resolveType() = JsonType.fromValue(override ?: original!!)

    internal val type by typeLazy
}
