/*
 * Pairs a fallback string resource with an optional custom label.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.formatters

data class SecurityCodeLabel(
    val fallbackRes: Int,
    val customLabel: String?
)
