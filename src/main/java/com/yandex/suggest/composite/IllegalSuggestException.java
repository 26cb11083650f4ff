/*
 * Signals that a suggest cannot be handled by a source; the message ends with the suggest's string
 * form, which reads "null" when none is given.
 */
package com.yandex.suggest.composite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.BaseSuggest;

public class IllegalSuggestException extends Exception {

    @Nullable
    public final BaseSuggest Suggest;

    public IllegalSuggestException(@NonNull String message, @Nullable BaseSuggest Suggest) {
        super(message + " " + Suggest);
        this.Suggest = Suggest;
    }
}
