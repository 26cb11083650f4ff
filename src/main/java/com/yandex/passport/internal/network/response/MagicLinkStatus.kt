/*
 * Pairs whether a magic link has been confirmed with a LiteDataNecessity value.
 */
package com.yandex.passport.internal.network.response

import com.yandex.passport.data.models.LiteDataNecessity

internal class MagicLinkStatus(
    val magicLinkConfirmed: Boolean,
    val liteDataNecessity: LiteDataNecessity,
)
