/*
 * Holds the one-second pause used between auth code retry attempts.
 */
@file:JvmName("ShowAuthCodeInteractionKt")

package com.yandex.passport.internal.interaction

import java.util.concurrent.TimeUnit

val retryDelayMillis: Long = TimeUnit.SECONDS.toMillis(1)
