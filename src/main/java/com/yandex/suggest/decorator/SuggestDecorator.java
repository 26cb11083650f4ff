package com.yandex.suggest.decorator;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.yandex.suggest.SuggestUrlDecorator;
import com.yandex.suggest.model.FullSuggest;
import com.yandex.suggest.mvp.SuggestState;

/**
 * A url decorator that can also take the params of the current suggest state.
 */
public interface SuggestDecorator extends SuggestUrlDecorator {

    @NonNull
    @UiThread
    <T extends FullSuggest> T decorateSuggestByState(@NonNull T suggest, @NonNull SuggestState suggestState);
}
