package com.yandex.suggest.adapter;

import androidx.annotation.NonNull;

import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.mvp.SuggestPosition;

/**
 * Holders in this package send action 1 or 2 from reportAction, 3 for clicks and 4 for shows.
 */
public interface SuggestViewActionListener {

    /**
     * Executes the action for the object described by position parameter
     * @param suggest a value to do a given action on
     * @param position a position of a given item in the suggest layout
     * @param action a type of action to be executed
     */
    void onSuggestAction(@NonNull BaseSuggest suggest,
                         @NonNull SuggestPosition position,
                         int action);

}
