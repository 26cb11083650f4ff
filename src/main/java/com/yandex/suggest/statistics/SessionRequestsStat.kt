package com.yandex.suggest.statistics

import androidx.annotation.UiThread
import com.yandex.suggest.SuggestsContainer

/**
 * Class for calculate event statistics. An event is a text change of a session suggest.
 */
class SessionRequestsStat {

    /**
     * Count of sessions.
     *
     * @return the session count
     */
    var sessionCount: Int = 0
        private set

    /**
     * Count of events is all count of text changes by all sessions.
     *
     * @return the event count
     */
    var eventCount: Int = 0
        private set

    /**
     * Count of events without result by all sessions.
     *
     * @return the null count
     */
    var nullCount: Int = 0
        private set

    /**
     * Count of empty results by all sessions.
     *
     * @return the zero count
     */
    var zeroCount: Int = 0
        private set

    /**
     * Count of non empty results by all sessions.
     *
     * @return the non zero count
     */
    var nonZeroCount: Int = 0
        private set

    /**
     * Count of last request result by current session.
     *
     * @return the last result count
     */
    private var lastResultCount: Int = -1

    /**
     * Call this method when start new session.
     */
    @UiThread
    fun onSessionStarted() {
        // Records the last event of the previous session before the result is reset. On the first
        // call sessionCount is still 0, so nothing is recorded.
        recordStat()
        // -1 means that no result has arrived yet in this session. recordStat counts this as
        // nullCount, while 0 is counted as zeroCount.
        lastResultCount = -1
        sessionCount++
    }

    /**
     * Call this method when client updating request text.
     */
    @UiThread
    fun onTextChanged() {
        recordStat()
    }

    /**
     * Use this method when received request result.
     *
     * @param container response data
     */
    @UiThread
    fun onSuggestsReceived(container: SuggestsContainer?) {
        when {
            container == null || container.suggestCount == 0
            // a single suggest of type 12 is counted as an empty result
            || container.suggestCount == 1 && container.suggests[0].suggestType == 12 ->
                lastResultCount = 0
            else -> lastResultCount = container.suggestCount
        }
    }

    private fun recordStat() {
        // Events before the first onSessionStarted are never counted.
        if (sessionCount > 0) {
            // Each event is classified by the result of the request before it. For example, if 3
            // suggests arrive and then the text changes, nonZeroCount grows by 1.
            when (lastResultCount) {
                -1 -> nullCount++
                0 -> zeroCount++
                else -> nonZeroCount++
            }
            eventCount++
        }
    }

    companion object
}
