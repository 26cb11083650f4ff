/*
 * Returns the value of a boolean feature flag named by the method, read from FlagRepository and
 * wrapped in a Result.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.methods.FlagName
import com.yandex.passport.internal.methods.Method

internal class GetBooleanFlagPerformer(
    private val flagRepository: FlagRepository,
) : MethodPerformer<Boolean, Method.GetBooleanFlag> {

    override fun perform(method: Method.GetBooleanFlag): Result<Boolean> {
        return runCatching {
            // The when is exhaustive over FlagName, so a new flag name needs its own branch
            // mapping it to a PassportFlags entry before this compiles.
            when (method.flagName) {
                FlagName.COMPOSE_MANAGING_DEVICES_SCREEN -> flagRepository.getFlagValue(PassportFlags.composeManagingDevicesScreen)
            }
        }
    }

}
