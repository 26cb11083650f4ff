package com.yandex.passport.internal.network.response

/**
 * Pairs the link's confirmation flag with the lite data necessity returned alongside it.
 */
internal class MagicLinkStatus(
    val magicLinkConfirmed: Boolean,
    val liteDataNecessity: LiteDataNecessity,
)
