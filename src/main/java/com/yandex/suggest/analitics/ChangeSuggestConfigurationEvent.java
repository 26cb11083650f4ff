/*
 * Reports a changed suggest configuration as an event whose JSON holds only the user and session
 * params of the given state.
 */
package com.yandex.suggest.analitics;

import androidx.annotation.NonNull;

import com.yandex.suggest.mvp.SuggestState;

public class ChangeSuggestConfigurationEvent extends BaseAnalyticsEvent {

    public ChangeSuggestConfigurationEvent(@NonNull SuggestState suggestState) {
        super("SUGGEST_CHANGE_CONFIGURATION", suggestState);
    }
}
