/*
 * Delay between url restore attempts in AuthQrInteraction: one second, in milliseconds.
 */
@file:JvmName("AuthQrInteractionKt")

package com.yandex.passport.internal.interaction

import java.util.concurrent.TimeUnit

internal val RETRY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(1)
