/*
 * The user menu's requests processor. After the base connect, it also registers its messenger with
 * the user-id communication service. notifyHost later sends to the host through that same
 * messenger.
 */
package com.yandex.passport.internal.ui.sloth.menu

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.provider.communication.CommonRequestsProcessor
import com.yandex.passport.internal.ui.sloth.menu.host.UserIdCommunicationService

@StabilityInferred(parameters = 0)
internal class UserMenuRequestsProcessor(
    private val context: Context,
    mapper: UserMenuMessageMapper
) : CommonRequestsProcessor<String>(mapper) {
    /**
     * Returns true whatever the base connect did, and always goes on to register with the
     * communication service.
     */
    override fun connect(): Boolean {
        super.connect()
        UserIdCommunicationService.connect(context, messenger())
        return true
    }

    fun notifyHost() {
        UserIdCommunicationService.notifyHost(context, messenger())
    }

    companion object
}
