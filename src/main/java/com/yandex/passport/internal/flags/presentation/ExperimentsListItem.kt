/*
 * Sealed marker type for rows of the experiments list, such as ExperimentItem.
 */
package com.yandex.passport.internal.flags.presentation

internal sealed interface ExperimentsListItem
