package com.yandex.suggest.analitics;

import androidx.annotation.NonNull;

import com.yandex.suggest.mvp.SuggestState;

/**
 * The source of information for this stat
 */
public class StartSessionEvent extends BaseAnalyticsEvent {


    /**
     * The payload is only the user and session parameters from the copied state.
     */
    public StartSessionEvent(@NonNull SuggestState suggestState) {
        super("SUGGEST_START_SESSION", suggestState);
    }

}
