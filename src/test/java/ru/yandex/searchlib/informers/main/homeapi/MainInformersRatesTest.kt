/*
 * Checks the search library's currency rates, both on its widget and in the link behind them. The
 * first test starts the library with a widget through startLibraryWithWidget and runs its
 * scheduled jobs until the widget's preferences exist. It then stores USD and EUR as the elements
 * of the first line and sends the prefs-changed action. After that it keeps running jobs for up to
 * 30 seconds, until the two rate views show values starting with 91 and 99. The second test builds
 * a rates deep link for each currency from fixed informer data and checks its ratesUrl parameter.
 */
package ru.yandex.searchlib.informers.main.homeapi

import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.searchlib.deeplinking.DefaultMainInformerDeepLinkBuilder
import ru.yandex.searchlib.deeplinking.WidgetDeepLinkBuilder
import ru.yandex.searchlib.informers.main.BaseRatesInformerData
import ru.yandex.searchlib.stub.server.InformersServerStandIn
import ru.yandex.searchlib.widget.ext.R
import ru.yandex.searchlib.widget.ext.WidgetPreferences
import ru.yandex.searchlib.widget.ext.compat.WidgetActionStarterHelper

@RunWith(RobolectricTestRunner::class)
class MainInformersRatesTest {

    private val server = InformersServerStandIn().start(0)

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun widgetLineWithRatesShowsTheServersRates() {
        val app = RuntimeEnvironment.getApplication()
        val widgetId = startLibraryWithWidget(app, server)
        val widgets = AppWidgetManager.getInstance(app)
        // Up to 100 tries, 50 ms apart; if the preferences never get initialized, the loop ends
        // without failing and the test goes on.
        for (attempt in 1..100) {
            runScheduledJobs(app)
            if (WidgetPreferences.isInitialized(app, widgetId)) break
            Thread.sleep(50)
        }
        // What the widget's configuration screen stores and sends when a person puts the rates on its first line.
        WidgetPreferences.setEnabledElements(app, listOf("RatesUSD", "RatesEUR"), 0, widgetId)
        // The elements are stored first, so the change that is sent refers to values already
        // saved.
        WidgetActionStarterHelper.sendPrefsChanged(app, widgetId, arrayListOf("ELEMENTS"), null)

        var usd = ""
        var eur = ""
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            runScheduledJobs(app)
            val widget = shadowOf(widgets).getViewFor(widgetId)
            // While a view is missing, the safe calls make toString give "null", which fails the
            // check below, so the loop keeps polling.
            usd = widget.findViewById<View>(R.id.rates_widget_usd_text)?.findViewById<TextView>(R.id.yandex_bar_rates_first_value)?.text.toString()
            eur = widget.findViewById<View>(R.id.rates_widget_eur_text)?.findViewById<TextView>(R.id.yandex_bar_rates_second_value)?.text.toString()
            if (usd.startsWith("91") && eur.startsWith("99")) break
            Thread.sleep(50)
        }

        // The pattern accepts either decimal separator and an optional trailing zero, so "91.5",
        // "91,5", "91.50" and "91,50" all pass.
        assertTrue(usd, usd.matches(Regex("91[.,]50?")))
        assertTrue(eur, eur.matches(Regex("99[.,]25")))
    }

    @Test
    fun ratesTapLinkCarriesTheRateUrlOfItsCurrency() {
        val app = RuntimeEnvironment.getApplication()
        val rates = object : BaseRatesInformerData(
            BaseRatesInformerData.CurrencyRateImpl.create("USD", 91.5f, null, "UPWARDS", "http://rates/usd"),
            BaseRatesInformerData.CurrencyRateImpl.create("EUR", 99.25f, null, "UPWARDS", "http://rates/eur"), null) {
            override fun getTtl() = Long.MAX_VALUE
        }
        // What the widget's rates elements put into the link their tap opens.
        for ((informer, url) in listOf("rates_usd" to "http://rates/usd", "rates_eur" to "http://rates/eur")) {
            val link = DefaultMainInformerDeepLinkBuilder()
                .addRatesLink(WidgetDeepLinkBuilder.forInformer(informer, 1), rates, informer).buildIntent(app).data!!
            // Each informer's link must carry its own currency's URL, so swapped or shared URLs
            // fail.
            assertEquals(url, link.getQueryParameter("ratesUrl"))
        }
    }
}
