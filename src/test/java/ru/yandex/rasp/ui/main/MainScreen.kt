package ru.yandex.rasp.ui.main

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.search.StationSuggestActivity

/** What a person does on the main screen, for the tests of the jobs that start there. */
object MainScreen {

    /** The main screen with the stand-in's Moscow zone chosen and its stations loaded ([screen] drives its lifecycle). */
    fun openOnMoscowZone(screen: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java)): MainActivity {
        val main = screen.setup().get()
        idleUntil { DaoProvider.getInstance().zoneDao.findById(1L) != null }
        App.from(main).applicationComponent.zoneManager.setZone(DaoProvider.getInstance().zoneDao.findById(1L), 1L)
        idleUntil { DaoProvider.getInstance().stationDao.searchStations("Пушк", 1L, true, 10).isNotEmpty() }
        return main
    }

    /** Taps a form row, types into the station suggest and picks its first row. */
    fun pickStation(main: MainActivity, row: Int, query: String): List<String> {
        main.findViewById<View>(row).performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        val suggest = Robolectric.buildActivity(StationSuggestActivity::class.java, request.intent).setup().get()
        suggest.findViewById<EditText>(R.id.search_edit_text).setText(query)
        val list = suggest.findViewById<RecyclerView>(R.id.search_result_list)
        idleUntil(5) { texts(list).any { it.contains(query) } }
        val shown = texts(list)
        check(list.childCount > 0) { "no rows for $query: ${list.adapter?.itemCount} items, shown=${list.isShown}" }
        list.getChildAt(0).performClick()
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(suggest).resultIntent)
        return shown
    }
}
