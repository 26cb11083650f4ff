/*
 * Placeholder row that wraps an InstantSuggest. It draws nothing, has no intent, does not lead to
 * the results page and reports TYPE_SUGGEST. Its only payload is the suggest returned by
 * getSuggest. No title or URL is set, so both stay null.
 */
package ru.yandex.searchlib.items;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import ru.yandex.searchlib.lamesearch.BaseSearchActivity;
import ru.yandex.searchlib.search.suggest.InstantSuggest;

public class TempSuggestItem extends BaseSearchItem {
    @NonNull
    private final InstantSuggest mSuggest;

    public TempSuggestItem(@NonNull final InstantSuggest suggest) {
        mSuggest = suggest;
    }

    @Override
    public void drawView(BaseSearchActivity context, View view) {

    }

    @Override
    public int getItemType() {
        return TYPE_SUGGEST;
    }

    @Override
    public boolean proceedsToSerp() {
        return false;
    }

    @Nullable
    @Override
    public Intent getIntent() {
        return null;
    }

    @NonNull
    public InstantSuggest getSuggest() {
        return mSuggest;
    }
}
