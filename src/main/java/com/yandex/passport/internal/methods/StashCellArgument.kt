package com.yandex.passport.internal.methods

import com.yandex.passport.internal.stash.StashCell

/**
 * The stash cell travels by its name through StashCellHandler.
 */
internal class StashCellArgument(cell: String) : HandlerArgument<String>(StashCellHandler, cell)

/**
 * An unknown cell name is an error, as no stash value can be kept under it.
 */
internal fun StashCellArgument.toStashCell(): StashCell =
    checkNotNull(StashCell.from(value)) { "unknown stash cell $value" }
