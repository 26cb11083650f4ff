package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.contract

/**
 * Represents the result of a validation check.
 */
internal sealed interface ValidationStatus {
    /** Indicates the validation was successful. */
    object Success : ValidationStatus

    /**
     * Indicates the validation failed.
     * @property errorMsgRes The resource ID of the error message string.
     */
    data class Error(val errorMsgRes: Int) : ValidationStatus
}
