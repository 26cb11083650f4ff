/*
 * Checks how favourites reach the favourites widget, using a RaspServerStandIn server that
 * StandInNetwork.connect points the app at before each test. The first test binds a widget id to
 * FavoriteWidgetProvider and stores two stations and a favourite between them. It runs
 * UpdateFavoritesWorker.updateNonLoadedFavorites and waits until the widget has preferences and
 * the favourite is loaded. It then builds the first row through FavoriteWidgetService's view
 * factory. The second test saves a favourite with an unstored departure station ahead of a valid
 * one and expects the valid one loaded and the other marked STATUS_ERROR.
 */
package ru.yandex.rasp.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.widget.FrameLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.R
import ru.yandex.rasp.api.workers.UpdateFavoritesWorker
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.data.model.Favorite
import ru.yandex.rasp.data.model.Station
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.util.AnalyticsUtil

@RunWith(RobolectricTestRunner::class)
class FavoriteWidgetTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() = StandInNetwork.connect(server)

    @After
    fun stop() = server.shutdown()

    @Test
    fun aNewFavouritesTrainsFromTheServerFillTheWidgetsRow() {
        val app = RuntimeEnvironment.getApplication()
        val widgetId = 7
        // Binding the id to FavoriteWidgetProvider gives the update a widget of this app whose
        // preferences can appear in widgetPreferencesDao.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(widgetId, ComponentName(app, FavoriteWidgetProvider::class.java))
        val from = Station("195309", "Мытищи", false)
        val to = Station("195401", "Пушкино", false)
        val database = DaoProvider.getInstance()
        // Both stations are stored before the favourite that refers to them; the second test shows
        // that a missing station ends in STATUS_ERROR.
        database.stationDao.saveStationsForZone(1L, arrayListOf(from, to))
        database.favoriteDao.save(Favorite(from, to))

        UpdateFavoritesWorker.updateNonLoadedFavorites(app, AnalyticsUtil.AutoUpdateEvents.newFavUpdateType, null)
        // The idleUntil result is not asserted here; if it times out, the assertions on the widget
        // row below fail instead.
        idleUntil { database.widgetPreferencesDao.findByWidgetId(widgetId) != null && database.favoriteDao.getAllByOwner(0).single().status == Favorite.STATUS_LOADED }

        // The factory's lifecycle is driven by hand: onCreate, then onDataSetChanged to read the
        // data, and only then getViewAt.
        val factory = Robolectric.setupService(FavoriteWidgetService::class.java)
            .onGetViewFactory(Intent(app, FavoriteWidgetService::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        factory.onCreate()
        factory.onDataSetChanged()
        // The row's RemoteViews are applied into a FrameLayout so texts can read them back as a
        // pair of departure times and station names.
        val (times, stations) = texts(factory.getViewAt(0).apply(app, FrameLayout(app)))
        assertEquals("Мытищи – Пушкино", stations)
        // Splitting on spaces and dropping empty parts turns "06:04  07:39" into ["06:04",
        // "07:39"].
        val departures = times.split(" ").filter { it.isNotEmpty() }
        // the next (at most four) of today's trains, or, late in the day, the note that none is left
        assertTrue(times, departures.isNotEmpty() && MYTISHCHI_TO_PUSHKINO.containsAll(departures) ||
            times == app.getString(R.string.favorites_no_today))
    }

    @Test
    fun aFavouriteWithoutItsStationsDoesNotKeepTheOthersFromLoading() {
        val app = RuntimeEnvironment.getApplication()
        val from = Station("195309", "Мытищи", false)
        val to = Station("195401", "Пушкино", false)
        val database = DaoProvider.getInstance()
        database.stationDao.saveStationsForZone(1L, arrayListOf(from, to))
        // saved first, so the update meets it first; its departure station is not stored
        database.favoriteDao.save(Favorite(Station("999999", "Нет такой", false), to))
        database.favoriteDao.save(Favorite(from, to))

        UpdateFavoritesWorker.updateNonLoadedFavorites(app, AnalyticsUtil.AutoUpdateEvents.newFavUpdateType, null)

        // Here the idleUntil result is asserted, so the valid favourite must reach STATUS_LOADED
        // even though the favourite saved before it fails.
        assertTrue(idleUntil { database.favoriteDao.getAllByOwner(0).single { it.departureStationId == from.id }.status == Favorite.STATUS_LOADED })
        assertEquals(Favorite.STATUS_ERROR, database.favoriteDao.getAllByOwner(0).single { it.departureStationId == "999999" }.status)
    }

    private companion object {
        /** The stand-in's departures from Mytishchi towards Pushkino, weekdays and weekends. */
        val MYTISHCHI_TO_PUSHKINO = setOf("06:04", "07:39", "08:48", "10:29", "12:44", "16:09", "18:34", "21:54")
    }
}
