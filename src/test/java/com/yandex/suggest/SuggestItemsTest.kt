package com.yandex.suggest

import android.util.JsonReader
import com.yandex.suggest.json.SuggestJsonReaderTurboapp
import java.io.StringReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SuggestItemsTest {

    @Test
    fun turboAppWithoutAnAppIdIsStillRead() {
        val reader = JsonReader(StringReader("""["Maps", "Maps app", "maps", "https://maps.example/", {"type": "turbo"}]"""))
        reader.beginArray()

        val suggest = SuggestJsonReaderTurboapp.read(reader, SuggestFactoryImpl("ONLINE"))

        assertEquals("Maps", suggest.text)
        assertEquals("turbo", suggest.meta?.type)
    }
}
