/*
 * Answers two device challenge settings from remote config flags: whether a challenge is enabled
 * and whether it is required. Each answer reads one FeatureFlag by name and decodes its text as a
 * JSON boolean.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.security.devicechallenge

import com.yandex.fintechsdk.core.security.api.devicechallenge.DeviceChallengeFlagsProvider
import com.yandex.fintechsdk.data.config.api.ConfigRepository
import com.yandex.fintechsdk.flows.payment.kit.internal.model.FeatureFlag
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

internal class DeviceChallengeFlagsProviderImpl(
    private val configRepository: ConfigRepository,
) : DeviceChallengeFlagsProvider {

    override fun isChallengeEnabled(): Boolean {
        val flag = FeatureFlag.EnableBiometryFlag
        // With no config loaded yet, or no entry under the flag's name, the flag's own default is
        // returned.
        val config = configRepository.config ?: return flag.defaultValue
        val value = config.flags[flag.name]?.toString() ?: return flag.defaultValue
        // Falls back to the default when the stored value is not a valid boolean
        return runCatching { Json.decodeFromString(Boolean.serializer(), value) }.getOrDefault(flag.defaultValue)
    }

    override fun isChallengeRequired(): Boolean {
        val flag = FeatureFlag.EnableBiometryWithPasswordFlag
        val config = configRepository.config ?: return flag.defaultValue
        val value = config.flags[flag.name]?.toString() ?: return flag.defaultValue
        // This is the same lookup as isChallengeEnabled on a different flag. A stored true decodes
        // to true, while a value like yes fails to parse and yields the default.
        return runCatching { Json.decodeFromString(Boolean.serializer(), value) }.getOrDefault(flag.defaultValue)
    }
}
