/*
 * One ssdk provider, set up with params at construction, is reused by every getProvider call, so
 * every returned composite shares that same instance.
 */
package com.yandex.suggest.richview.view

import com.yandex.suggest.SuggestViewConfiguration
import com.yandex.suggest.adapter.SsdkCompatVerticalViewHolderWrapper
import com.yandex.suggest.adapter.SuggestViewHolderProvider
import com.yandex.suggest.richview.adapters.holders.CompositeViewHolderProvider
import com.yandex.suggest.richview.adapters.holders.SsdkViewHolderProvider
import com.yandex.suggest.richview.adapters.holders.WordsViewHolder

/**
 * Returns the ssdk view holder provider when there is no configuration, otherwise the vertical's provider,
 * combined with the ssdk one for compat vertical wrappers
 */
internal class SuggestViewHolderProviderCompatFactory(
        val params: WordsViewHolder.Params
) {
    private val ssdkProvider = SsdkViewHolderProvider()

    init {
        ssdkProvider.setParams(params)
    }

    /**
     * JvmOverloads gives Java callers a one-argument form that looks up the "default" vertical.
     */
    @JvmOverloads
    fun getProvider(config: SuggestViewConfiguration?, verticalName: String = "default"): SuggestViewHolderProvider {
        if (config == null) {
            return ssdkProvider
        }

        val viewHolder = config
                .verticalViewConfigProvider
                .getVerticalViewConfig(verticalName)
                .viewHolderProvider
        // A compat wrapper gets a composite with the ssdk provider passed first; any other
        // provider is returned unchanged.
        return when (viewHolder) {
            is SsdkCompatVerticalViewHolderWrapper -> CompositeViewHolderProvider(ssdkProvider, viewHolder)
            else -> viewHolder
        }
    }
}
