/*
 * Models a stock-quote fact suggestion. Its text, subtitle, weight, meta, URL data, source and
 * flags go to FactSuggest, with the subtitle in the slot after the text. The title and subtitle
 * are also kept here for display. meta2 carries the price, the change and the optional chart that
 * the stocks view holder shows.
 */
package com.yandex.suggest.model

import android.net.Uri
import com.yandex.suggest.model.fact.StocksSuggestMeta

class StocksSuggest(
    text: String,
    val title: String,
    val subtitle: String,
    weight: Double,
    url: Uri,
    referer: String?,
    urlRequiredParams: Map<String, String>?,
    sourceType: String,
    serverSrc: String?,
    deletable: Boolean,
    insertable: Boolean,
    val meta2: StocksSuggestMeta
) : FactSuggest(
    text, subtitle, weight,
    meta2, url, referer, urlRequiredParams, sourceType,
    serverSrc, deletable, insertable
) {

    /**
     * Rebuilds the suggestion with a new URL, referer and required params. Every other field,
     * including title and meta2, is carried over from this instance unchanged.
     */
    override fun copyWithUri(
        url: Uri,
        referer: String?,
        urlRequiredParams: Map<String, String>?
    ): StocksSuggest {
        return StocksSuggest(
            text, title, subtitle, weight,
            url, referer, urlRequiredParams, sourceType, serverSrc,
            isDeletable, isInsertable,
            meta2
        )
    }

    override fun getSuggestType(): Int {
        return 18
    }
}
