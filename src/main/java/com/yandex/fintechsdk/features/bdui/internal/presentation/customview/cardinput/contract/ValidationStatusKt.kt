/*
 * Gives a Boolean check that is true only for the Success status; any Error gives false.
 */
@file:JvmName("ValidationStatusKt")

package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.contract

internal fun ValidationStatus.isSuccess(): Boolean = this is ValidationStatus.Success
