package ru.yandex.rasp.datasync

import com.yandex.passport.standin.PassportBackendStandIn
import java.time.OffsetDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.rasp.App
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.data.model.Favorite
import ru.yandex.rasp.data.model.Station
import ru.yandex.rasp.stub.server.DataSyncServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.util.preferences.Prefs
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class DataSyncWorkerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val passport = PassportBackendStandIn().start()
    private val server = DataSyncServerStandIn(passport::isClientTokenValid).start(0)
    /**
     * A getter, so the DAO is fetched from DaoProvider on each use.
     */
    private val favorites get() = DaoProvider.getInstance().favoriteDao
    private var uid = 0L
    private lateinit var token: String

    @Before
    fun signIn() {
        uid = passport.addAccount("ivan.petrov", "secret").uid
        initPassportAt(app, passport.baseUrl)
        passport.signInOnDevice(app, "ivan.petrov", "secret")
        Prefs.passportUid = uid
        // The token the app holds is also the key the test uses to read and seed the server's
        // records.
        token = App.from(app).applicationComponent.passportInteractor.refreshToken()!!
        Prefs.setCurrentDataSyncHost(server.url)
    }

    @After
    fun stop() {
        server.shutdown()
        passport.stop()
    }

    @Test
    fun aSyncUploadsTheFavouriteSavedOnThePhone() {
        // The favourite is owned by the signed-in account's uid.
        favorites.save(Favorite(Station("195506", "Москва (Ярославский вокзал)", false), Station("195401", "Пушкино", false)).apply { ownerUid = uid })

        DataSyncWorker.enqueueSync(app, "favs")

        // A lambda, so each call reads the server's records afresh.
        val uploaded = { server.records(token, "ytrainsapp", "favorites") }
        idleUntil { uploaded().isNotEmpty() }
        assertEquals(setOf("195506_195401"), uploaded().keys)
        // The uploaded record carries both station codes and isRemoved set to false.
        assertEquals(listOf("195506", "195401", false), uploaded().getValue("195506_195401").let { listOf(it["from"], it["to"], it["isRemoved"]) })
    }

    @Test
    fun aSyncSavesOnThePhoneTheFavouriteAddedOnAnotherDevice() {
        // Only the server has this favourite, and its id joins the two station codes.
        server.putRecord(token, "ytrainsapp", "favorites", "195506_195309", "from" to "195506", "to" to "195309",
            "lastUpdatedAt" to OffsetDateTime.now(), "sortIndex" to 0, "isRemoved" to false, "deviceInfo" to "Android 14")

        DataSyncWorker.enqueueSync(app, "coldstart")

        idleUntil { favorites.getAllByOwner(uid).isNotEmpty() }
        // The phone's favourite takes the server record's id.
        assertEquals(listOf("195506_195309"), favorites.getAllByOwner(uid).map { it.id })
    }
}
