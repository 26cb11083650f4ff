package ru.yandex.rasp.ui.tickets

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.yandex.rasp.R
import ru.yandex.rasp.model.tariffs.FilterData
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainScreen
import ru.yandex.rasp.ui.main.MainActivity

/** The purchase the ticket tests start from: the trip screen's buy button, an e-mail, a paid order. */
object PaidTicket {

    /**
     * Buys tomorrow's [trainUid] from station [from] (Москва (Ярославский вокзал) unless given) to
     * [to] (Пушкино) once its buy button reads [buyButton], lets the selling stand-in confirm the
     * payment, and returns the main screen the app opens on its tickets tab.
     */
    fun buy(server: RaspServerStandIn, trainUid: String, buyButton: String, from: String = "195506", to: String = "195401"): MainActivity {
        val purchase = order(server, trainUid, buyButton, from, to).get()

        // The payment screen went through: the selling host confirms the order and the screen says OK.
        server.pay(server.orderUids.single())
        val payment = shadowOf(purchase).nextStartedActivityForResult.intent
        shadowOf(purchase).clearNextStartedActivities()
        shadowOf(purchase).receiveResult(payment, Activity.RESULT_OK, null)
        idleUntil { shadowOf(purchase).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(purchase).nextStartedActivity).setup().get()
    }

    /** Orders as [buy] does and returns the purchase screen once it has opened the payment screen. */
    fun order(server: RaspServerStandIn, trainUid: String, buyButton: String, from: String = "195506",
              to: String = "195401"): ActivityController<FillPersonalDataActivity> {
        val main = MainScreen.openOnMoscowZone()
        FillPersonalDataActivity.start(main, server.today().plusDays(1).toString(), from, to, null,
            trainUid, FilterData(from, true, true), "thread_screen")
        val controller = Robolectric.buildActivity(FillPersonalDataActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val purchase = controller.get()
        idleUntil { texts(purchase.findViewById(R.id.actionButton)).any { it.contains(buyButton) } }
        purchase.findViewById<EditText>(R.id.emailEditText).setText("buyer@example.com")
        idleUntil(2) { false }
        purchase.findViewById<Button>(R.id.actionButton).performClick()
        idleUntil { shadowOf(purchase).peekNextStartedActivity() != null }
        return controller
    }
}
