package com.yandex.passport.legacy

/**
 * The older checks of the SDK's Java classes: a value they rely on is there.
 */
object Preconditions {

    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException()

    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)

    /**
     * A builder left a value it must set unset.
     */
    @JvmStatic
    fun <T> checkBuilderRequirement(value: T?): T = value ?: throw IllegalStateException("builder requirement not set")
}
