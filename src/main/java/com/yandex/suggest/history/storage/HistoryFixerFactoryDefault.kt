/*
 * Chooses the timestamp checker by comparing the given timestamp against a threshold;
 * @JvmOverloads lets Java callers rely on the defaults.
 */
package com.yandex.suggest.history.storage

import com.yandex.suggest.analitics.SuggestEventReporter

class HistoryFixerFactoryDefault @JvmOverloads constructor(
    // maximum time delay for incoming timestamps considered normal
    private val maxAgeHours: Long = 24,
    private val maxValidTime: Long = 1660944384L,
    private val bug1889Threshold: Long = 1610612736L
) : HistoryFixerFactory {

    override fun createFixer(reporter: SuggestEventReporter, timestamp: Long): HistoryFixer {
        // Below the threshold, for example 1600000000 < 1610612736, the Bug1889 checker is used,
        // and maxValidTime becomes its minValidTime lower bound.
        val fixer: HistoryFixer = if (timestamp < bug1889Threshold) {
            HistoryFixerBug1889(reporter, maxAgeHours, maxValidTime)
        } else {
            HistoryFixerDefault(reporter, maxAgeHours)
        }
        return fixer
    }
}
