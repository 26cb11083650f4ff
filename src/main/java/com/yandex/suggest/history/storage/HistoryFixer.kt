package com.yandex.suggest.history.storage

import com.yandex.suggest.helpers.UnixtimeSparseArray

/**
 * Checks the keys (unix times) of a history array against now and may move them.
 */
interface HistoryFixer {

    /**
     * @return true when any key of the array was replaced
     */
    fun fix(arrayToFix: UnixtimeSparseArray<String>, now: Long): Boolean
}
