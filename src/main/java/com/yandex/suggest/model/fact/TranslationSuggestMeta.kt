/*
 * Fact meta for translation suggestions. It passes its type and image to FactSuggestMeta with null
 * for the last two base arguments. It adds the translation, transcription, language, original text
 * and an expandable flag.
 */
package com.yandex.suggest.model.fact

import com.yandex.suggest.image.SuggestImageNetwork

class TranslationSuggestMeta(
    type: String?,
    networkImage: SuggestImageNetwork?,
    val translation: String,
    val transcription: String,
    val language: String,
    val original: String,
    val expandable: Boolean
) : FactSuggestMeta(type, networkImage, null, null) {

    /**
     * Equality requires the base fields to match first, then all five translation fields, checked
     * in declaration order.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        if (!super.equals(o)) return false
        val that = o as TranslationSuggestMeta
        if (translation != that.translation) return false
        if (transcription != that.transcription) return false
        // The expandable flag is part of equality. Two metas that differ only in this flag are
        // unequal, which matches TranslationSuggest reporting different type codes for them.
        return if (language != that.language) false else original == that.original && expandable == that.expandable
    }

    /**
     * Combines the base hash with the five fields using the same 31-multiplier chain, so equal
     * metas always hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + translation.hashCode()
        result = 31 * result + transcription.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + original.hashCode()
        result = 31 * result + expandable.hashCode()
        return result
    }

}
