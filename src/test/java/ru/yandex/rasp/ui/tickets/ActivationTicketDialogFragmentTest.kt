package ru.yandex.rasp.ui.tickets

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.model.tariffs.FilterData
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class ActivationTicketDialogFragmentTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() {
        StandInNetwork.connect(server)
        App.from(RuntimeEnvironment.getApplication()).applicationComponent.defaultSellingHostProvider.setCurrentHost(server.url)
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun aPaidValidatorTicketsActionOpensTheActivationHelper() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { DaoProvider.getInstance().zoneDao.findById(1L) != null }
        App.from(main).applicationComponent.zoneManager.setZone(DaoProvider.getInstance().zoneDao.findById(1L), 1L)
        idleUntil { DaoProvider.getInstance().stationDao.searchStations("Пушк", 1L, true, 10).isNotEmpty() }
        FillPersonalDataActivity.start(main, server.today().plusDays(1).toString(), "195506", "195401", null,
            "7005_moscow", FilterData("195506", true, true), "thread_screen")
        val purchase = Robolectric.buildActivity(FillPersonalDataActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleUntil { texts(purchase.findViewById(R.id.actionButton)).any { it.contains("Купить за 153 ₽") } }
        purchase.findViewById<EditText>(R.id.emailEditText).setText("buyer@example.com")
        idleUntil(2) { false }
        purchase.findViewById<Button>(R.id.actionButton).performClick()
        idleUntil { shadowOf(purchase).peekNextStartedActivity() != null }
        server.pay(server.orderUids.single())
        val payment = shadowOf(purchase).nextStartedActivityForResult.intent
        shadowOf(purchase).clearNextStartedActivities()
        shadowOf(purchase).receiveResult(payment, Activity.RESULT_OK, null)
        idleUntil { shadowOf(purchase).peekNextStartedActivity() != null }
        val tickets = Robolectric.buildActivity(MainActivity::class.java, shadowOf(purchase).nextStartedActivity).setup().get()
        idleUntil { tickets.findViewById<RecyclerView>(R.id.tickets_list)?.let { texts(it).any { t -> t.contains("Билет на экспресс") } } == true }

        tickets.findViewById<RecyclerView>(R.id.tickets_list).getChildAt(0).findViewById<android.view.View>(R.id.ticketActionButton).performClick()
        idleUntil { tickets.supportFragmentManager.fragments.any { it.childFragmentManager.findFragmentByTag("ActivationTicketDialogFragment") != null } }

        assertTrue(tickets.supportFragmentManager.fragments.any { it.childFragmentManager.findFragmentByTag("ActivationTicketDialogFragment") is ActivationTicketDialogFragment })
    }
}
