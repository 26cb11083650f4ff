/*
 * Defines how a full suggest is decorated on the UI thread, returning a result of the same type.
 */
package com.yandex.suggest;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.yandex.suggest.model.FullSuggest;

public interface SuggestUrlDecorator {

    @UiThread
    @Deprecated
    void setDecorationEnabled(boolean ppEnabled);

    @UiThread
    @NonNull
    <T extends FullSuggest> T decorate(@NonNull T fullSuggest);
}
