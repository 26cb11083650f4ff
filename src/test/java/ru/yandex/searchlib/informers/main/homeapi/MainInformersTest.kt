/*
 * Checks the search library's informers. One test refreshes them and waits until weather and
 * traffic from InformersServerStandIn reach both the loaded informer data and the widget. The
 * other checks the location parameters that FullLocationUrlDecorator adds to a request. The file
 * also holds two helpers that both informer test classes call. startLibraryWithWidget seeds the
 * library's settings and clids metadata, calls SearchLib.init and creates a widget.
 * runScheduledJobs acts as the job scheduler by cancelling each pending job and calling onStartJob
 * on a freshly built service. Tests call startLibraryWithWidget once, then call runScheduledJobs
 * repeatedly inside their polling loops.
 */
package ru.yandex.searchlib.informers.main.homeapi

import android.app.Application
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.appwidget.AppWidgetManager
import android.content.Context
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.searchlib.IdsProvider
import ru.yandex.searchlib.SearchLib
import ru.yandex.searchlib.SearchLibConfiguration
import ru.yandex.searchlib.SearchLibInternalCommon
import ru.yandex.searchlib.SplashConfig
import ru.yandex.searchlib.StatEventReporter
import ru.yandex.searchlib.deeplinking.FullLocationUrlDecorator
import ru.yandex.searchlib.deeplinking.RecencyCalculator
import ru.yandex.searchlib.informers.InformerData
import ru.yandex.searchlib.informers.main.TrafficInformerData
import ru.yandex.searchlib.informers.main.WeatherInformerData
import ru.yandex.searchlib.json.HomeApiJsonReaderMainInformersResponseJsonAdapterFactory
import ru.yandex.searchlib.preferences.LocalPreferences
import ru.yandex.searchlib.stub.server.InformersServerStandIn
import ru.yandex.searchlib.util.LocationProvider
import ru.yandex.searchlib.widget.WidgetAutoInstallComponent
import ru.yandex.searchlib.widget.ext.R
import ru.yandex.searchlib.widget.ext.WidgetExt
import ru.yandex.searchlib.widget.ext.WidgetExtInfoProvider

@RunWith(RobolectricTestRunner::class)
class MainInformersTest {

    private val server = InformersServerStandIn().start(0)

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun informersUpdateShowsWeatherAndTrafficFromTheServerOnTheWidget() {
        val app = RuntimeEnvironment.getApplication()
        val widgetId = startLibraryWithWidget(app, server)
        val widgets = AppWidgetManager.getInstance(app)
        // The expected temperature, jams and icon name for region 213 are read from
        // InformersServerStandIn.
        val moscow = InformersServerStandIn.region(213)

        // The update is requested once; the loop below runs the jobs and looper work that carry it
        // out.
        SearchLibInternalCommon.updateInformers()
        var informers: Map<String, InformerData> = emptyMap()
        var temperature: TextView? = null
        var jams: TextView? = null
        val deadline = System.currentTimeMillis() + 30_000
        // Polls for up to 30 seconds and stops once both informers are loaded and the widget texts
        // contain 3 and 7; on timeout the assertions below report the last values read.
        while (System.currentTimeMillis() < deadline) {
            runScheduledJobs(app)
            shadowOf(Looper.getMainLooper()).idle()
            informers = SearchLibInternalCommon.getInformersUpdater().loadInformersData(app)
            val widget = shadowOf(widgets).getViewFor(widgetId)
            temperature = widget.findViewById(R.id.yandex_bar_weather_temperature)
            jams = widget.findViewById(R.id.yandex_bar_traffic_value)
            if (informers["weather"] != null && informers["traffic"] != null &&
                temperature?.text?.contains("3") == true && jams?.text?.contains("7") == true) break
            Thread.sleep(50)
        }

        // The widget's informer line (time, traffic, battery, weather) asks for weather and traffic.
        assertEquals(informers.toString(), moscow.temperature, (informers["weather"] as WeatherInformerData).temperature)
        val traffic = informers["traffic"] as TrafficInformerData
        assertEquals(moscow.jams, traffic.value)
        assertEquals("RED", traffic.level)
        // Accepts a hyphen, minus sign or en dash before the 3 and any non-digits after it, as in
        // "−3°".
        assertTrue(temperature?.text.toString(), temperature!!.text.toString().matches(Regex("[-\u2212\u2013]3\\D*")))
        assertTrue(jams?.text.toString(), jams!!.text.toString().startsWith("7"))
        // The weather icon comes from the icon host the settings name.
        assertTrue(server.iconsServed.toString(), server.iconsServed.any { it.endsWith("/${moscow.icon}.png") })
    }

    @Test
    fun informersRequestCarriesTheLocationFixWithItsAccuracy() {
        val fix = Location("gps").apply { latitude = 55.75; longitude = 37.62; accuracy = 25.5f }
        // The location part of the informers request, as CombinableInformersSourceImpl decorates it.
        val uri = FullLocationUrlDecorator(LocationProvider { fix }, RecencyCalculator.getInstance())
            .decorateUri(Uri.parse("http://127.0.0.1/informers"))!!
        // Coordinates get six decimals, so 55.75 becomes 55.750000; ll joins latitude and
        // longitude with a comma.
        assertEquals("55.750000", uri.getQueryParameter("lat"))
        assertEquals("55.750000,37.620000", uri.getQueryParameter("ll"))
        // Accuracy gets three decimals, so 25.5f becomes 25.500.
        assertEquals("25.500", uri.getQueryParameter("location_accuracy"))
    }
}

/** Sets the library up as a host app would, with its informers and icons on the stand-in, and puts a widget on the home screen. */
internal fun startLibraryWithWidget(app: Application, server: InformersServerStandIn): Int {
    // Robolectric's mutable package info lets the test add manifest meta-data at runtime; the !!
    // fails if the package has no applicationInfo.
    val appInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
    // Keeps any meta-data that already exists and adds the clids string to it.
    appInfo.metaData = (appInfo.metaData ?: Bundle()).apply { putString("ru.yandex.searchplugin.clids", "A101,B102,C103,D104,E105") }
    // commit writes synchronously, so both URLs are stored before SearchLib.init runs.
    app.getSharedPreferences("searchlib_settings", Context.MODE_PRIVATE).edit()
        .putString(LocalPreferences.KEY_INFORMERS_URL, server.url)
        .putString(LocalPreferences.KEY_WEATHER_ICONS_URL, server.weatherIconsUrl).commit()
    // The reporter drops every event and error.
    SearchLib.init(app, object : StatEventReporter {
        override fun reportEvent(event: String, params: Map<String, Any>?) {}
        override fun reportError(message: String, error: Throwable?) {}
    }, SearchLibConfiguration.Builder()
        .setIdsProvider(IdsProvider.EMPTY)
        .setMainInformersRetrieverFactory(HomeApiMainInformersRetrieverFactory(
            HomeApiMainInformersSourceFactoryImpl(), HomeApiJsonReaderMainInformersResponseJsonAdapterFactory()))
        .useDefaultSearchUi(app)
        .addWidgetComponents(WidgetAutoInstallComponent(WidgetExtInfoProvider(), object : SplashConfig {
            override fun getSplashTimeout() = 0
            override fun getSplashMinDuration() = 0
            override fun getSplashIconRes() = 0
        }))
        .build())
    // createWidget returns the new widget's id, which the tests use to find its views and
    // preferences.
    return shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetExt::class.java, R.layout.searchlib_widget)
}

/** Runs the library's scheduled jobs the way the system's job scheduler would start them. */
@Suppress("UNCHECKED_CAST")
internal fun runScheduledJobs(context: Context) {
    // Idling first lets work posted to the main thread schedule its jobs before the pending jobs
    // are listed.
    shadowOf(Looper.getMainLooper()).idle()
    val scheduler = context.getSystemService(JobScheduler::class.java)
    for (job in scheduler.allPendingJobs) {
        // Each job is cancelled before it runs, so it leaves allPendingJobs; a job that schedules
        // itself again is picked up by the next call.
        scheduler.cancel(job.id)
        val serviceClass = Class.forName(job.service.className) as Class<JobService>
        // buildService(...).create() runs the service's onCreate before onStartJob is called.
        val service = Robolectric.buildService(serviceClass).create().get()
        // The JobParameters carry only the job id and extras; the return value of onStartJob is
        // ignored, so nothing waits for jobFinished.
        service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0,
            false, false, false, null, null, null))
    }
    // Idling again handles results that the jobs post to the main thread before the caller checks
    // the widget.
    shadowOf(Looper.getMainLooper()).idle()
}
