/*
 * Answers the silent-push configuration request by reading three flag values, a timeout in seconds
 * and two enable switches, from the flag repository into a SilentPushProperties; it ignores the
 * method's contents and always returns success.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.push.SilentPushProperties

internal class GetSilentPushConfigPerformer(
    private val flagsRepository: FlagRepository
) : MethodPerformer<SilentPushProperties?, Method.GetSilentPushConfig> {
    /**
     * Flags are read again on every call, and this performer keeps no state of its own.
     */
    override fun perform(method: Method.GetSilentPushConfig): Result<SilentPushProperties> {
        return Result.success(
            SilentPushProperties(
                silentPushTimeSeconds = flagsRepository.getFlagValue(PassportFlags.silentPushTimeout),
                silentPushEnabled = flagsRepository.getFlagValue(PassportFlags.silentPushEnabled),
                silentPushNotificationEnabled = flagsRepository.getFlagValue(PassportFlags.silentPushShowEnabled),
            )
        )
    }

}
