/*
 * Three tests of the search UI. The first points the suggest URL at the local server, installs a
 * launcher app and initialises SearchLib with no-op reporting and empty ids and informers. It then
 * opens SearchPopupActivity, types "time" and polls the suggest view until both the app and a
 * server suggestion appear. The second checks what SearchPresenterImpl hands its SuggestController
 * on submit. The third checks that FileHistoryStorage keeps histories apart per user across
 * separate instances over one directory.
 */
package ru.yandex.searchlib.search

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.yandex.suggest.UserIdentity
import com.yandex.suggest.history.storage.FileHistoryStorage
import com.yandex.suggest.installLauncherApp
import com.yandex.suggest.view.SuggestController
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.searchlib.IdsProvider
import ru.yandex.searchlib.SearchLib
import ru.yandex.searchlib.SearchLibConfiguration
import ru.yandex.searchlib.StatEventReporter
import ru.yandex.searchlib.informers.InformersRetriever
import ru.yandex.searchlib.preferences.LocalPreferences
import ru.yandex.searchlib.stat.MetricaLogger
import ru.yandex.searchlib.stat.SearchUiStat
import ru.yandex.searchlib.stub.server.InformersServerStandIn
import ru.yandex.searchlib.search.ui.R

@RunWith(RobolectricTestRunner::class)
class SearchPopupTest {

    private val server = InformersServerStandIn().start(0)

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun typedTextShowsTheServersSuggestionsAndTheInstalledAppTheSuggestSourceFinds() {
        val app = RuntimeEnvironment.getApplication()
        installLauncherApp(app, "com.example.trains", "Trains timetable")
        // The URL is written with commit(), which is synchronous, before SearchLib.init, so it is
        // already stored when the library starts.
        app.getSharedPreferences("searchlib_settings", Context.MODE_PRIVATE).edit()
            .putString(LocalPreferences.KEY_SUGGEST_URL, server.suggestUrl).commit()
        SearchLib.init(app, object : StatEventReporter {
            override fun reportEvent(event: String, params: Map<String, Any>?) {}
            override fun reportError(message: String, error: Throwable?) {}
        }, SearchLibConfiguration.Builder()
            .setIdsProvider(IdsProvider.EMPTY)
            .setMainInformersRetrieverFactory { _, _, _, _, _, _, _, _, _ -> InformersRetriever.EMPTY }
            .useDefaultSearchUi(app)
            .build())

        // setup() takes the activity through create, start and resume, so its views exist before
        // the text is set.
        val popup = Robolectric.buildActivity(SearchPopupActivity::class.java,
            Intent(app, SearchPopupActivity::class.java).putExtra("key_animated_start", false)).setup().get()
        popup.findViewById<EditText>(R.id.edit_query).setText("time")

        var texts = emptyList<String>()
        // This allows up to 100 passes of a 50 ms sleep and a main-looper drain, about 5 seconds
        // in all. The sleep comes first so that work on other threads can post its results before
        // idle() runs them.
        for (attempt in 1..100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            texts = StandInNetwork.texts(popup.findViewById(R.id.suggest_view))
            if ("Trains timetable" in texts && "timetable" in texts) break
        }
        assertTrue(texts.toString(), "Trains timetable" in texts)
        // The server's suggestions for the typed part, and only those.
        assertTrue(server.suggestParts.toString(), "time" in server.suggestParts)
        // The loop waited only for "timetable" and the app's label, so "time zones" must already
        // be shown by that point.
        assertTrue(texts.toString(), "timetable" in texts && "time zones" in texts && "tickets" !in texts)
    }

    @Test
    fun aQuerySubmittedFromTheKeyboardStaysTheQuery() {
        val queries = mutableListOf<String>()
        // Records each setQuery argument; getSessionParameters throws, so the test fails if
        // submitting asks for session parameters.
        val controller = object : SuggestController {
            override fun setListener(listener: SuggestController.SuggestListener?) {}
            override fun setTextWithCursor(text: String?, cursorPos: Int) {}
            override fun setQuery(query: String) { queries += query }
            override fun getSessionParameters(): SuggestController.UserSessionParameters = throw UnsupportedOperationException()
            override fun reset() {}
        }
        // The HistoryStorage object overrides nothing, so it relies entirely on the interface's
        // default methods.
        val presenter = SearchPresenterImpl(controller, SearchUiStat(MetricaLogger()), "popup", object : HistoryStorage {}, null, null)

        // The second argument differs from the first; the assert expects exactly one setQuery
        // call, carrying "time".
        presenter.onSubmitQuery("time", "ime")

        assertEquals(listOf("time"), queries)
    }

    @Test
    fun deletingOneUsersSearchHistoryKeepsAnotherUsersHistory() {
        // Each step uses a new FileHistoryStorage over this directory, so the last one can only
        // find anna's query in what earlier instances stored there.
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "suggest_history")
        val anna = UserIdentity.Builder().setUuid("anna").build()
        val boris = UserIdentity.Builder().setUuid("boris").build()
        // The 100 passed here is the key the last line looks the query up with.
        FileHistoryStorage(dir, null, 200, null).addQuery(anna, "Пушкино", 100)

        FileHistoryStorage(dir, null, 200, null).deleteHistory(boris)

        assertEquals("Пушкино", FileHistoryStorage(dir, null, 200, null).loadHistory(anna).history.get(100))
    }
}
