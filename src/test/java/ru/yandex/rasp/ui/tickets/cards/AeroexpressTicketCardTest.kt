/*
 * Buys an airport-express ticket, opens its card from the tickets list, and checks the route texts
 * and the QR code the card draws. NATIVE graphics mode makes Robolectric render real pixels, which
 * read needs to decode the bitmap.
 */
package ru.yandex.rasp.ui.tickets.cards

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.tickets.PaidTicket
import ru.yandex.rasp.ui.tickets.TicketCardActivity

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AeroexpressTicketCardTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() {
        StandInNetwork.connect(server)
        App.from(RuntimeEnvironment.getApplication()).applicationComponent.defaultSellingHostProvider.setCurrentHost(server.url)
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun anAeroexpressTicketOpensItsCardWithItsRouteAndQrCode() {
        val tickets = PaidTicket.buy(server, "7301_moscow", "Купить за 480 ₽", from = "198230", to = "321")
        idleUntil { tickets.findViewById<RecyclerView>(R.id.tickets_list)?.let { texts(it).any { t -> t.contains("Билет на аэроэкспресс") } } == true }
        tickets.findViewById<RecyclerView>(R.id.tickets_list).getChildAt(0).performClick()
        // The wait ends only when the started intent names TicketCardActivity, not on any other
        // start.
        idleUntil { shadowOf(tickets).peekNextStartedActivity()?.component?.className == TicketCardActivity::class.java.name }

        val card = Robolectric.buildActivity(TicketCardActivity::class.java, shadowOf(tickets).nextStartedActivity).setup().get()
        val qrCode = card.findViewById<ImageView>(R.id.ticketQrCode)
        // The QR bitmap is set after the card loads, so the test waits for a BitmapDrawable with a
        // bitmap before it reads texts or pixels.
        idleUntil { (qrCode.drawable as? BitmapDrawable)?.bitmap != null }
        assertTrue(card.supportFragmentManager.fragments.single() is AeroexpressCardFragment)
        val shown = texts(card.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Аэроэкспресс", "480 ₽",
            "Билет на аэроэкспресс: Москва (Белорусский вокзал) — Аэропорт Шереметьево")))
        // the QR code shown is the one the seller issued for this order
        val text = read((qrCode.drawable as BitmapDrawable).bitmap)
        // The decoded text must begin with the same from and to values passed to buy, and end with
        // "|" plus the single order uid. This ties the code to this order.
        assertTrue(text, text.startsWith("aeroexpress|198230|321|") && text.endsWith("|" + server.orderUids.single()))
    }

    private fun read(bitmap: Bitmap): String {
        // getPixels copies the image row by row with a stride equal to its width; a 200×200 bitmap
        // gives 40000 ARGB ints. RGBLuminanceSource turns these into grey levels, and decode
        // throws if it finds no QR code, which fails the test.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }
}
