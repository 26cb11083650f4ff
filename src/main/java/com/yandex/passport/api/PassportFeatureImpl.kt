package com.yandex.passport.api

/**
 * A named feature of the SDK that the host turns on or off in [PassportProperties].
 */
data class PassportFeatureImpl(
    val name: String,
    val isEnabled: Boolean,
)
