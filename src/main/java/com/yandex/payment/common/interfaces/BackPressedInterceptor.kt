package com.yandex.payment.common.interfaces

/**
 * Interface for custom handle back pressed
 */
interface BackPressedInterceptor {

    /**
     * @return true, if back pressed was handled and should not be dispatched farther.
     * False, if back pressed must dispatch farther, as default scenario
     */
    fun interceptBackPressed(): Boolean
}
