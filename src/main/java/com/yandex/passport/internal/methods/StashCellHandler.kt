package com.yandex.passport.internal.methods

/**
 * The stash cell by its name.
 */
internal object StashCellHandler : StringHandler("stash-cell")
