/*
 * Pairs one flag with its value from each source (actual, session, override, network cache,
 * default), any of which may be null.
 */
package com.yandex.passport.internal.flags.presentation

import com.yandex.passport.internal.flags.Flag

internal data class ExperimentDetailsState(
    val flag: Flag<*>,
    val actualValue: String?,
    val sessionValue: String?,
    val overrideValue: String?,
    val networkCacheValue: String?,
    val defaultValue: String?,
)
