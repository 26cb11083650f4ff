package com.yandex.passport.sloth.ui

/**
 * Provides cached resources for the sloth core.
 */
class SlothCachedResourcesProvider(
    private val slothUiInteractor: SlothUiInteractor
) {

    /**
     * Delegates entirely to normalizeUrl; a null result is passed through unchanged.
     */
    fun getResource(url: String): String? = slothUiInteractor.normalizeUrl(url)
}
