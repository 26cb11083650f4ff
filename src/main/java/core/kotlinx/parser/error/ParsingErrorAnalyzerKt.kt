/*
 * Delegates to ParsingErrorAnalyzer; the receiver is ignored and only the exception matters.
 */
@file:JvmName("ParsingErrorAnalyzerKt")

package core.kotlinx.parser.error

import kotlinx.serialization.KSerializer

fun KSerializer<*>.analyze(
    e: Throwable,
): String? =
    ParsingErrorAnalyzer.analyze(e)
