package com.yandex.payment.sdk.ui.common

/**
 * A state of the credit application that the credit page sends to TinkoffCreditWebViewFragment
 * through its JavaScript bridge, by type name.
 */
enum class TinkoffState(val type: String) {
    APPROVED("approved"),
    REJECTED("rejected"),
    CANCELED("canceled");

    companion object {
        fun fromType(type: String): TinkoffState? = values().firstOrNull { it.type.equals(type, ignoreCase = true) }
    }
}
