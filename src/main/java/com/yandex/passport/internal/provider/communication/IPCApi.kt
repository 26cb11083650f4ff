/*
 * Declares two suspending calls, one passing a push platform and one a VPN status.
 */
package com.yandex.passport.internal.provider.communication

import com.yandex.passport.api.PushPlatform
import com.yandex.passport.internal.entities.VpnStatus

internal interface IPCApi {

    suspend fun sendPushPlatform(platform: PushPlatform): Unit

    suspend fun sendVpnStatus(status: VpnStatus): Unit

}
