package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FlagRepository

/**
 * A switchable part of the SDK: on or off as its [flag] says, read through the flag repository
 * (overrides first, then experiments, then the flag's default).
 */
abstract class Feature(private val flagRepository: FlagRepository) {

    abstract val flag: BooleanFlag

    abstract val description: String

    /**
     * What the feature is when no experiment says otherwise; shown beside the flag in debug lists.
     */
    open val isEnabledByDefault: Boolean = true

    val isEnabled: Boolean
        get() = flagRepository.getFlagValue(flag)
}
