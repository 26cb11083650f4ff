/*
 * Three states for a Plus card top-up: initial, loading and data.
 */
package com.yandex.payment.divkit.select

enum class PlusCardTopUpState {
    INITIAL, LOADING, DATA
}
