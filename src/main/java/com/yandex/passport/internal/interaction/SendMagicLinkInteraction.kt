/*
 * Asks the backend to email a magic link for a lite track on a background task. It builds a
 * retpath through the frontend client from the environment's client id and the device id, then
 * sends the link request with the track id. When the response has a positive poll interval, a copy
 * of the track that carries polling parameters is used. The callback receives that track and the
 * confirmation flag. Any Throwable goes to onError with the original track.
 */
package com.yandex.passport.internal.interaction

import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.legacy.lx.Task

/**
 * Interaction for sending magic link to email.
 */
internal class SendMagicLinkInteraction(
    private val clientChooser: ClientChooser,
    private val contextUtils: ContextUtils,
    private val analyticsHelper: AnalyticsHelper,
    private val properties: Properties,
    private val onSuccess: (LiteTrack, Boolean) -> Unit,
    private val onError: (LiteTrack, Throwable) -> Unit
) : BaseInteraction() {
    fun sendMagicLink(currentTrack: LiteTrack) {
        loading.postValue(true)
        val cancel = Task.runAsync {
            try {
                val environment = currentTrack.requireEnvironment()
                val deviceId = analyticsHelper.readDeviceId()?.value ?: ""

                // The !! throws when no credentials exist for the environment; the catch below
                // turns that into onError.
                val clientId = properties.getClientCredentials(environment)!!.clientId

                val retpath = clientChooser.getFrontendClient(environment).getMagicLinkRetpath(clientId, deviceId)

                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.DEBUG, null, "retpath: $retpath")
                }

                val result = clientChooser.getBackendClient(environment)
                    .sendMagicLink(currentTrack.requireTrackId(), retpath)

                // For example, pollInterval 5 gives withPolling(5, expiresIn); 0 or a negative
                // value keeps the track unchanged.
                val track =
                    if (result.pollInterval > 0)
                        currentTrack.withPolling(result.pollInterval, result.expiresIn)
                    else
                        currentTrack

                onSuccess(track, result.isConfirmed)
            } catch (tr: Throwable) {
                onError(currentTrack, tr)
            }
            loading.postValue(false)
        }
        addCanceller(cancel)
    }
}
