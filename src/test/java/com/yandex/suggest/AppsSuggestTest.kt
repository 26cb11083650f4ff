/*
 * Checks that an apps suggest source returns an installed launcher app whose label has a word
 * starting with the typed text. installLauncherApp adds the app to Robolectric's package manager.
 * The source is then made through the SDK's provider for a user identity.
 */
package com.yandex.suggest

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.yandex.suggest.apps.AppsSuggestsProviderImpl
import com.yandex.suggest.apps.AppsSuggestsSourceBuilder
import com.yandex.suggest.apps.StartWordsAppSearchStrategy

@RunWith(RobolectricTestRunner::class)
class AppsSuggestTest {

    @Test
    fun typedQuerySuggestsTheInstalledAppWhoseLabelStartsWithIt() {
        val context = RuntimeEnvironment.getApplication()
        installLauncherApp(context, "com.example.trains", "Trains timetable")
        val builder = AppsSuggestsSourceBuilder(context, AppsSuggestsProviderImpl.getInstance(context), StartWordsAppSearchStrategy(" "))
        val provider = SuggestSdk.createProvider(SuggestConfiguration.Builder("searchlib").setSourceBuilder(builder).build()) as SuggestProviderInternal
        val source = provider.createSuggestsSource(UserIdentity.Builder().setUuid("u1").build(), "test")

        // "time" matches the start of the label's second word, "timetable"; "bus" starts no word,
        // so that fetch returns an empty container.
        assertEquals("Trains timetable", source.fetch("time", 0).container.getSuggest(0).text)
        assertEquals(0, source.fetch("bus", 1).container.suggestCount)
    }
}
