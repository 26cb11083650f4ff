/*
 * Wraps one Boolean flag so it can be passed around as its own typed value.
 */
package com.yandex.fintechsdk.core.bdui.api.spinner

data class IsSpinnerPreviewEnabled(
    val value: Boolean
)
