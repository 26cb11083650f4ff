/*
 * A click on a suggest, reported under SUGGEST_CLICK_SUGGEST with the standard suggest JSON and no
 * extra keys. Unlike some sibling events, its suggest, position and state parameters are annotated
 * non-null.
 */
package com.yandex.suggest.analitics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.mvp.SuggestPosition;
import com.yandex.suggest.mvp.SuggestState;

/**
 * Description of the action "Click on suggest"
 */
public class ClickSuggestEvent extends BaseSuggestEvent {

    public ClickSuggestEvent(@NonNull final BaseSuggest baseSuggest,
                             @NonNull final SuggestPosition position,
                             @Nullable final String userQuery,
                             @NonNull final SuggestState suggestState) {
        super("SUGGEST_CLICK_SUGGEST", baseSuggest, position, userQuery, suggestState);

    }
}
