package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.action

import com.yandex.fintechsdk.core.security.api.devicechallenge.DeviceChallengeHelper
import com.yandex.fintechsdk.features.bdui.api.dependencies.devicechallenge.DevicePubkeyProvider

/**
 * The device's public key is the challenge data of [DeviceChallengeHelper], null when it has none.
 */
internal class DevicePubkeyProviderImpl(
    private val deviceChallengeHelper: DeviceChallengeHelper,
) : DevicePubkeyProvider {

    override fun getPubkey(): String? = deviceChallengeHelper.getChallengeData()
}
