package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.contract

/**
 * @property REGULAR - entered text can be revealed
 * @property MASKED - text cannot be revealed
 */
internal enum class TextState {
    REGULAR,
    MASKED,
}
