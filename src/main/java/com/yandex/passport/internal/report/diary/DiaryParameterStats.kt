/*
 * Holds a count for one parameter name and value under a method name.
 */
package com.yandex.passport.internal.report.diary

data class DiaryParameterStats(
    val name: String,
    val methodName: String,
    val value: String,
    val count: Int
)
