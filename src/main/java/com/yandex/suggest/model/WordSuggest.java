/*
 * Suggest for a word within the text, keeping where the word starts and the text to show; it has
 * no Uri or icon, and getUrl stays null. It is always insertable, since true is passed to
 * BaseSuggest, and reports type 0, which SuggestHelper.isWord matches.
 */
package com.yandex.suggest.model;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WordSuggest extends BaseSuggest implements ShowTextProvider {

    /**
     * Not checked against the text length; any value is stored as given.
     */
    private final int startIndex;
    @NonNull
    private final String shownText;

    public WordSuggest(@NonNull String text, double weight, int startIndex,
                       @NonNull String shownText, @NonNull String sourceType, @Nullable String serverSrc, boolean deletable) {
        super(text, weight, sourceType, serverSrc, deletable, true);
        this.startIndex = startIndex;
        this.shownText = shownText;
    }

    @NonNull
    @Override
    public String getShownText() {
        return shownText;
    }

    @CallSuper
    @NonNull
    @Override
    protected String describeFields() {
        return super.describeFields() + ", mStartIndex=" + startIndex + ", mShownText='" + shownText + "'";
    }

    /**
     * Start index of the word within {@link #getText()}
     */
    public int getStartIndex() {
        return startIndex;
    }

    @NonNull
    @Override
    public String toString() {
        return "WordSuggest{" + describeFields() + "}";
    }

    @Override
    public int getSuggestType() {
        return 0;
    }
}
