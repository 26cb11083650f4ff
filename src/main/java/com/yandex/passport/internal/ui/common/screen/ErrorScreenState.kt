/*
 * Immutable snapshot of what the error screen shows: the error, identifiers, time and two display
 * flags.
 */
package com.yandex.passport.internal.ui.common.screen

internal data class ErrorScreenState(
    val throwable: Throwable,
    val applicationPackageName: String,
    val deviceId: String,
    val time: String,
    val isShowCancelButton: Boolean,
    val isShowPackageName: Boolean,
)
