/*
 * Bolds the part of a suggestion's text that matches the user's query. Two shared instances are
 * created lazily: one matches the query anywhere in the text and the other only at the start. Each
 * instance creates one bold StyleSpan on first use and reuses it, and subclasses can supply a
 * different span through createBoldSpan. highlight normalizes the query, lowercases the suggestion
 * and finds the match. It then returns either a SpannableString with the span over the match or
 * the original text unchanged.
 */
package com.yandex.suggest.richview.adapters;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.adapter.SuggestHighlighter;
import com.yandex.suggest.model.SuggestHelper;

public class BoldQuerySubstringInSuggestHighlighter implements SuggestHighlighter {
    @NonNull
    @UiThread
    public static SuggestHighlighter getContainsHighlighter() {
        // Created without locking, so this getter and the prefix one depend on being called from
        // the UI thread.
        if (containsHighlighter == null) {
            containsHighlighter = new BoldQuerySubstringInSuggestHighlighter(false);
        }

        return containsHighlighter;
    }

    @NonNull
    @UiThread
    public static SuggestHighlighter getPrefixHighlighter() {
        if (prefixHighlighter == null) {
            prefixHighlighter = new BoldQuerySubstringInSuggestHighlighter(true);
        }

        return prefixHighlighter;
    }

    @Nullable
    private static SuggestHighlighter containsHighlighter = null;
    @Nullable
    private static SuggestHighlighter prefixHighlighter = null;

    @Nullable
    protected StyleSpan boldSpan;
    private final boolean prefixOnly;


    protected BoldQuerySubstringInSuggestHighlighter(boolean prefixOnly) {
        this.prefixOnly = prefixOnly;
    }

    @NonNull
    private StyleSpan getBoldSpan() {
        // Created on the first highlight that finds a match; the same span object is then attached
        // to every SpannableString this instance returns.
        if (boldSpan == null) {
            boldSpan = createBoldSpan();
        }
        return boldSpan;
    }

    /**
     * Receive suggest text and substring, containing entered words and highlight substring text in the suggest
     *
     * @param query        input words of current suggested entity
     * @param suggestText  full text of current entity
     * @return highlighted {@link CharSequence} of suggested text
     */
    @NonNull
    @Override
    @UiThread
    public CharSequence highlight(@Nullable String query, @NonNull String suggestText) {
        // Queries that SuggestHelper.isBlank reports as blank give back the text unchanged, with
        // no span.
        if (SuggestHelper.isBlank(query)) {
            return suggestText;
        }
        final String normalizedQuery = SuggestHelper.normalizeText(query);

        // fast string contains check (ignoring case)
        final String suggestTextLowerCase = suggestText.toLowerCase();
        final int subStringStart;
        if (!prefixOnly) {
            subStringStart = suggestTextLowerCase.indexOf(normalizedQuery);
        } else {
            if (suggestTextLowerCase.startsWith(normalizedQuery)) {
                subStringStart = 0;
            } else {
                subStringStart = -1;
            }
        }
        if (subStringStart > -1) {
            // Indices come from the lowercased copy, which can differ in length from the original
            // for some characters, so the end is clamped to keep the span inside suggestText.
            final int subStringEnd = Math.min(subStringStart + normalizedQuery.length(), suggestText.length());
            final SpannableString spannableString = new SpannableString(suggestText);
            spannableString.setSpan(
                    getBoldSpan(),
                    subStringStart, subStringEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            return spannableString;
        } else {
            return suggestText;
        }
    }

    /**
     * Subclass hook for a different span style; getBoldSpan calls it at most once per instance.
     */
    @NonNull
    protected StyleSpan createBoldSpan() {
        return new StyleSpan(Typeface.BOLD);
    }
}
