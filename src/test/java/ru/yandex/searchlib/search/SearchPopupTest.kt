package ru.yandex.searchlib.search

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.yandex.suggest.installLauncherApp
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.searchlib.IdsProvider
import ru.yandex.searchlib.SearchLib
import ru.yandex.searchlib.SearchLibConfiguration
import ru.yandex.searchlib.StatEventReporter
import ru.yandex.searchlib.informers.InformersRetriever
import ru.yandex.searchlib.search.ui.R

@RunWith(RobolectricTestRunner::class)
class SearchPopupTest {

    @Test
    fun typedTextShowsTheInstalledAppTheSuggestSourceFinds() {
        val app = RuntimeEnvironment.getApplication()
        installLauncherApp(app, "com.example.trains", "Trains timetable")
        SearchLib.init(app, object : StatEventReporter {
            override fun reportEvent(event: String, params: Map<String, Any>?) {}
            override fun reportError(message: String, error: Throwable?) {}
        }, SearchLibConfiguration.Builder()
            .setIdsProvider(IdsProvider.EMPTY)
            .setMainInformersRetrieverFactory { _, _, _, _, _, _, _, _, _ -> InformersRetriever.EMPTY }
            .useDefaultSearchUi(app)
            .build())

        val popup = Robolectric.buildActivity(SearchPopupActivity::class.java,
            Intent(app, SearchPopupActivity::class.java).putExtra("key_animated_start", false)).setup().get()
        popup.findViewById<EditText>(R.id.edit_query).setText("time")

        var texts = emptyList<String>()
        for (attempt in 1..100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            texts = StandInNetwork.texts(popup.findViewById(R.id.suggest_view))
            if ("Trains timetable" in texts) break
        }
        assertTrue(texts.toString(), "Trains timetable" in texts)
    }
}
