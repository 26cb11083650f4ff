/*
 * Forwards omni-url state changes to a SuggestEventReporter as OmniUrlSuggestEvent, dropping
 * repeats of the last reported state.
 */
package com.yandex.suggest.mvp.omniurl;

import androidx.annotation.NonNull;

import com.yandex.suggest.analitics.OmniUrlSuggestEvent;
import com.yandex.suggest.analitics.SuggestEventReporter;

class OmniUrlSuggestEventReporter {
    /**
     * Starts at 1, matching the controller's initial state, so reporting 1 first sends nothing.
     * The first event goes out when the state becomes 0.
     */
    private int lastState = 1;
    @NonNull
    private final SuggestEventReporter reporter;

    OmniUrlSuggestEventReporter(@NonNull final SuggestEventReporter reporter) {
        this.reporter = reporter;
    }

    /**
     * Отправляет событие об изменении состояния подсказки
     *
     * @param newState новое значение состояния
     */
    void reportState(final int newState) {
        if (lastState != newState) {
            lastState = newState;
            reporter.reportEvent(new OmniUrlSuggestEvent(newState));
        }
    }
}
