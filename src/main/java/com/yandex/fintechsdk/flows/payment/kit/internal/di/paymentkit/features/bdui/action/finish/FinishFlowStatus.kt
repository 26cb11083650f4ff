/*
 * Maps a status name to a FinishFlowStatus, ignoring case and falling back to UNKNOWN for any name
 * that matches no entry.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.action.finish

enum class FinishFlowStatus {
    SUCCESS,
    FAIL,
    CANCEL,
    UNKNOWN;

    companion object {

        fun fromName(value: String): FinishFlowStatus {
            return entries.firstOrNull {
                it.name.equals(value, ignoreCase = true)
            } ?: UNKNOWN
        }
    }
}
