/*
 * Insertion of a suggest into the search field, reported as SUGGEST_INSERT_SUGGEST with the JSON
 * that BaseSuggestEvent builds from the non-null suggest, position and state plus the optional
 * query.
 */
package com.yandex.suggest.analitics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.mvp.SuggestPosition;
import com.yandex.suggest.mvp.SuggestState;

/**
 * Description of the action "Inserting suggest to search field"
 */
public class InsertSuggestEvent extends BaseSuggestEvent {

    public InsertSuggestEvent(@NonNull BaseSuggest suggest, @NonNull SuggestPosition position,
                              @Nullable String userQuery, @NonNull SuggestState suggestState) {
        super("SUGGEST_INSERT_SUGGEST", suggest, position, userQuery, suggestState);
    }

}
