/*
 * Exposes a challenge flow whose element type is left unspecified.
 */
package com.yandex.payment.common.di

import kotlinx.coroutines.flow.Flow

interface ChallengeDeps {
    val challengeFlow: Flow<*>
}
