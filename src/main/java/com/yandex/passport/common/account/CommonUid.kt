package com.yandex.passport.common.account

/**
 * uid with environment
 */
interface CommonUid {
    /**
     * Numeric uid, read together with [environment].
     */
    val value: Long

    val environment: CommonEnvironment
}
