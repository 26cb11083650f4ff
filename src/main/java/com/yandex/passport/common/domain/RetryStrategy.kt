package com.yandex.passport.common.domain

/**
 * How the delay between attempts grows: CONSTANT keeps the initial delay, EXPONENTIAL doubles it
 * after each attempt.
 */
enum class RetryStrategy {
    CONSTANT,
    EXPONENTIAL,
}
