/*
 * Takes the Bundle carried in a message's obj. Any other payload, including null, maps to null.
 */
package com.yandex.passport.internal.provider.communication

import android.os.Bundle
import android.os.Message

internal class PassportRequestsMapper: MessageMapper<Bundle> {
    override fun map(message: Message): Bundle? {
        return message.obj as? Bundle
    }
}
