/*
 * Supplies two boolean flags for the device challenge: required and enabled.
 */
package com.yandex.fintechsdk.core.security.api.devicechallenge

interface DeviceChallengeFlagsProvider {
    fun isChallengeRequired(): Boolean
    fun isChallengeEnabled(): Boolean
}
