package com.yandex.passport.internal.ui.domik

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.yandex.passport.R
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.standin.PassportBackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class DomikActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = PassportBackendStandIn()

    @Before
    fun setUp() {
        server.start()
        initPassportAt(context, server.baseUrl)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun anErrorNoScreenHandlesOpensTheErrorScreenAndBackCancelsTheFlow() {
        val intent = DomikActivity.createIntent(
            context,
            LoginProperties.Builder().build(),
            emptyList(),
            null,
            false,
            true,
            FrozenExperiments(emptyMap(), false, false),
        )
        val activity = Robolectric.buildActivity(DomikActivity::class.java, intent).setup().get()

        ViewModelProvider(activity).get(CommonViewModel::class.java).setCurrentErrorAndShow(EventError("network error"))

        assertEquals(true, idleUntil { activity.findViewById<TextView>(R.id.text_message) != null })
        assertEquals(activity.getString(R.string.passport_error_network), activity.findViewById<TextView>(R.id.text_message).text.toString())
        activity.findViewById<Button>(R.id.button_retry).performClick()
        assertEquals(true, activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
