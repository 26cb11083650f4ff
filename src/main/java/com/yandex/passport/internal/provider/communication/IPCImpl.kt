package com.yandex.passport.internal.provider.communication

import com.yandex.passport.api.PushPlatform
import com.yandex.passport.internal.entities.VpnStatus

/**
 * Sends the SDK's commands to the host's [HostCommunicationService] and hands its answers to the
 * properties the holder keeps.
 */
internal class IPCImpl(
    private val processor: PassportRequestsProcessor,
    private val holder: IPCPropertiesHolder,
) : IPCApi {

    override suspend fun sendPushPlatform(platform: PushPlatform) = send(IPCCommand.PushTokenCommand(platform))

    override suspend fun sendVpnStatus(status: VpnStatus) = send(IPCCommand.VpnStatusChangedCommand(status))

    private suspend fun send(command: IPCCommand) {
        processor.start()
        val response = HostResponse.fromBundle(processor.request(command.toMessage())).getOrThrow()
        holder.properties.forEach { it.update(response) }
    }
}
