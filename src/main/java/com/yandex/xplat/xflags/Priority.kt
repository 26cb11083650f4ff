/*
 * Holds the operator creators grouped by integer priority level, from 0 for "||" up to 4 for "of",
 * in a single shared instance. getCreators returns the list for a level sorted so that longer
 * symbols come first. A level with no entry, such as 2, gets a fresh empty list. currentPriority
 * records the highest filled level and is set once during initialization.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.sortWith

class Priority private constructor() {
    /**
     * Maps a level to the creators whose operators share that binding strength.
     */
    private val creatorsByPriority = mutableMapOf<Int, MutableList<OperationCreator>>()
    public var currentPriority: Int = -1
        private set
    public fun getCreators(priority: Int): MutableList<OperationCreator> {
        if (creatorsByPriority.containsKey(priority)) {
            // Sorts the stored list in place on each call, so "not in" (6 characters) precedes
            // "has" (3), which precedes "<" (1). Callers receive the stored mutable list itself.
            creatorsByPriority[priority]!!.sortWith { c1, c2 -> compareBySymbolLength(c1, c2) }
            return creatorsByPriority[priority]!!
        } else {
            return mutableListOf<OperationCreator>()
        }
    }
    private fun compareBySymbolLength(c1: OperationCreator, c2: OperationCreator): Int
    {
        // The result is negative when c1 has the longer symbol, so longer symbols sort first.
        return c2.symbol.length - c1.symbol.length
    }
    companion object {
        private val instance = Priority()
        fun getInstance(): Priority {
            return instance
        }
    }
    init {
        creatorsByPriority[0] = mutableListOf<OperationCreator>(OrOperationCreator.getInstance())
        creatorsByPriority[1] = mutableListOf<OperationCreator>(AndOperationCreator.INSTANCE)
        // Level 2 is skipped, so getCreators(2) returns an empty list.
        creatorsByPriority[3] = mutableListOf<OperationCreator>(
            GreaterOrEqOperationCreator.getInstance(),
            GreaterOperationCreator.getInstance(),
            LessOrEqOperationCreator.getInstance(),
            LessOperationCreator.getInstance(),
            NotEqOperationCreator.getInstance(),
            EqOperationCreator.getInstance(),
            HasOperationCreator.getInstance(),
            InOperationCreator.getInstance(),
            NotInOperationCreator.getInstance()
        )
        creatorsByPriority[4] = mutableListOf<OperationCreator>(OfOperationCreator.getInstance())

        // Highest level filled above; it must match the largest key in creatorsByPriority.
        currentPriority = 4
    }
}
