package com.yandex.passport.data.network.core

/**
 * What [MasterTokenTombstoneManager.findTombstone] found for a master token.
 */
sealed class BlockListCheckResult {

    object NotBlocked : BlockListCheckResult()

    /**
     * The token has a tombstone; [source] is the reason it was put there with.
     */
    data class Blocked(val source: String) : BlockListCheckResult()
}
