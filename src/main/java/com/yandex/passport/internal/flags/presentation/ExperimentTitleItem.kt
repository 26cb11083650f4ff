package com.yandex.passport.internal.flags.presentation

/**
 * A section heading in the experiments list, shown above the flags that follow it.
 */
internal data class ExperimentTitleItem(
    val title: String
) : ExperimentsListItem
