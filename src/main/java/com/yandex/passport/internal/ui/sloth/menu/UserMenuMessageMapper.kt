/*
 * Turns an incoming message into the host command string it carries. When readString gives null
 * because the message has no such command, the elvis branch returns a fixed error string instead.
 */
package com.yandex.passport.internal.ui.sloth.menu

import android.os.Message
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.provider.communication.MessageMapper
import com.yandex.passport.internal.ui.sloth.menu.host.readString

@StabilityInferred(parameters = 1)
internal class UserMenuMessageMapper : MessageMapper<String> {

    override fun map(message: Message): String {
        return message.readString("HOST_COMMAND")
            ?: return "ERROR: Unsupported message type"
    }
}
