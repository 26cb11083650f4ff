/*
 * Checks that HostCommunicationService answers a push-token command sent over a Messenger with the
 * token supplied by the provider set in the Passport properties. The SDK side is played by a
 * Messenger on the main looper that stores the reply Bundle. Idling the looper delivers the reply
 * before the assertion runs.
 */
package com.yandex.passport.internal.provider.communication

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import com.yandex.passport.api.Passport
import com.yandex.passport.api.PassportCredentials
import com.yandex.passport.api.PassportCommonPushTokenProvider
import com.yandex.passport.api.PassportPushTokenProvider
import com.yandex.passport.api.PushPlatform
import com.yandex.passport.internal.properties.Properties
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Suppress("DEPRECATION")
class HostCommunicationServiceTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theHostAnswersTheSdkProcessWithItsPushToken() {
        val builder = Passport.createPassportPropertiesBuilder()
            .setEnvironment(Passport.ENVIRONMENT_PRIMARY, PassportCredentials.create("client-id", "client-secret"))
        (builder as Properties.Builder).pushTokenProvider = object : PassportPushTokenProvider, PassportCommonPushTokenProvider {
            override val platform = PushPlatform.FCM
            override val token = "fcm-token"
        }
        // Initialization runs before the service is built, so the properties holding the provider
        // are in place when the service handles the command.
        Passport.initialize(app, builder.build())
        val service = Robolectric.buildService(HostCommunicationService::class.java).create().get()
        var answer: Bundle? = null
        val sdkProcess = Messenger(Handler(Looper.getMainLooper()) { answer = it.obj as Bundle; true })

        // replyTo tells the service where to send its answer; without it, the handler above would
        // have no reply to receive.
        Messenger(service.onBind(Intent())).send(IPCCommand.PushTokenCommand(PushPlatform.FCM).toMessage().apply { replyTo = sdkProcess })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(HostResponse.PushTokenResponse("fcm-token"), HostResponse.fromBundle(answer!!).getOrThrow())
    }
}
