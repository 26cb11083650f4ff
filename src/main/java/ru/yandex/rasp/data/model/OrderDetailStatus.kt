/*
 * Lists the states an order can be in, each paired with the lowercase string used to store or
 * receive it. fromRawValue maps such a string back to its status.
 */
package ru.yandex.rasp.data.model

enum class OrderDetailStatus(val rawValue: String) {
    NEW("new"),
    RESERVED("reserved"),
    WAITING_PAYMENT("waiting_payment"),
    IN_PROGRESS("in_progress"),
    CONFIRMED("confirmed"),
    CANCELLED("cancelled"),
    PAYMENT_FAILED("payment_failed"),
    REFUNDED("refunded");

    companion object {
        /**
         * The match is exact and case-sensitive; a value no status has throws.
         */
        @JvmStatic
        fun fromRawValue(value: String): OrderDetailStatus =
            values().firstOrNull { it.rawValue == value }
                ?: throw IllegalArgumentException("Unknown order status: $value")
    }
}
