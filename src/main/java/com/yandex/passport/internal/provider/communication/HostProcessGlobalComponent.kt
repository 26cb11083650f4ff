package com.yandex.passport.internal.provider.communication

import com.yandex.passport.api.PassportCommonPushTokenProvider
import com.yandex.passport.internal.entities.VpnStatus
import com.yandex.passport.internal.properties.Properties

/**
 * What the host's process answers the SDK's commands with, made over the host's properties.
 */
internal class HostProcessGlobalComponent(
    val properties: Properties,
) {
    /**
     * The last status the SDK's process sent, null until it sends one.
     */
    @Volatile
    var vpnStatus: VpnStatus? = null
        private set

    fun process(command: IPCCommand): HostResponse = when (command) {
        is IPCCommand.PushTokenCommand -> HostResponse.PushTokenResponse(
            (properties.pushTokenProvider as? PassportCommonPushTokenProvider)
                ?.takeIf { it.platform == command.platform }
                ?.token
        )
        is IPCCommand.VpnStatusChangedCommand -> {
            vpnStatus = command.status
            HostResponse.Ok
        }
    }
}
