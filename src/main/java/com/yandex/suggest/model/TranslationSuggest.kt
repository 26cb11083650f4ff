/*
 * Models a translation fact suggestion. The constructor's title goes to FactSuggest as the
 * suggestion text, and the description is passed after it. meta3 holds the translation details,
 * and its expandable flag decides the type code this suggestion reports.
 */
package com.yandex.suggest.model

import android.net.Uri
import com.yandex.suggest.model.fact.TranslationSuggestMeta

class TranslationSuggest(
    title: String,
    description: String,
    weight: Double,
    url: Uri,
    referer: String?,
    urlRequiredParams: Map<String, String>?,
    sourceType: String,
    serverSrc: String?,
    deletable: Boolean,
    insertable: Boolean,
    val meta3: TranslationSuggestMeta
) : FactSuggest(
    title, description, weight,
    meta3, url, referer, urlRequiredParams, sourceType, serverSrc, deletable, insertable
) {

    /**
     * The inherited text is passed back as the title argument, so a copy keeps the same text. Only
     * the URL, referer and required params change.
     */
    public override fun copyWithUri(
        url: Uri,
        referer: String?,
        urlRequiredParams: Map<String, String>?
    ): TranslationSuggest {
        return TranslationSuggest(
            text, description, weight,
            url, referer, urlRequiredParams, sourceType, serverSrc,
            isDeletable, isInsertable,
            meta3
        )
    }

    /**
     * The type code comes from the meta: 17 when meta3.expandable is true, otherwise 16.
     */
    override fun getSuggestType(): Int {
        return if (meta3.expandable) 17 else 16
    }
}
