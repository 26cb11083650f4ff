/*
 * Holds a count for one diary method name, with value equality.
 */
package com.yandex.passport.internal.report.diary

data class DiaryMethodStats(
    val name: String,
    val count: Int
)
