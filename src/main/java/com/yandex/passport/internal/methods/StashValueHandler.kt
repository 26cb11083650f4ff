package com.yandex.passport.internal.methods

/**
 * A null value clears the cell.
 */
internal object StashValueHandler : OptionalStringHandler("stash-value")
