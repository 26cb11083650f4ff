/*
 * Starts the base request processor first, and only if that succeeds does it launch
 * HostCommunicationService with this processor's messenger.
 */
package com.yandex.passport.internal.provider.communication

import android.content.Context
import android.os.Bundle

internal class PassportRequestsProcessor(
    private val context: Context,
    mapper: PassportRequestsMapper
) : CommonRequestsProcessor<Bundle>(mapper) {

    override fun start(): Boolean {
        if (!super.start()) return false

        HostCommunicationService.start(context, messenger())

        return true
    }
}
