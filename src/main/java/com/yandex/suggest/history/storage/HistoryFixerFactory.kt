package com.yandex.suggest.history.storage

import com.yandex.suggest.analitics.SuggestEventReporter

/**
 * Chooses a history fixer by the timestamp the stored history was written with.
 */
interface HistoryFixerFactory {

    fun createFixer(reporter: SuggestEventReporter, timestamp: Long): HistoryFixer
}
