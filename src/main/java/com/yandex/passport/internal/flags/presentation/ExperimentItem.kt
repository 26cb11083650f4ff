/*
 * Pairs a flag with its value as text, as one experiments-list row.
 */
package com.yandex.passport.internal.flags.presentation

import com.yandex.passport.internal.flags.Flag

internal data class ExperimentItem(
    val flag: Flag<*>,
    val value: String
) : ExperimentsListItem
