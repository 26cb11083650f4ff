/*
 * Follows a validator ticket from purchase through activation to its barcode card, and in a
 * separate test feeds ticket bytes straight into BarcodeGenerator. Both tests read the drawn
 * PDF417 image back with read, so the assertions check what a scanner would get and not the app's
 * own strings.
 */
package ru.yandex.rasp.ui.tickets.cards

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.pdf417.PDF417Reader
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.movista.BarcodeEncoder
import ru.yandex.rasp.movista.BarcodeGenerator
import ru.yandex.rasp.movista.TicketUtils
import ru.yandex.rasp.recognition.RecognitionActivity
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.tickets.PaidTicket
import ru.yandex.rasp.ui.tickets.TicketCardActivity

@RunWith(RobolectricTestRunner::class)
class TicketCardsTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() {
        StandInNetwork.connect(server)
        App.from(RuntimeEnvironment.getApplication()).applicationComponent.defaultSellingHostProvider.setCurrentHost(server.url)
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun aValidatorTicketActivatedWithTheValidatorsCodeShowsItsBarcodeCard() {
        val tickets = PaidTicket.buy(server, "7005_moscow", "Купить за 153 ₽")
        idleUntil { tickets.findViewById<RecyclerView>(R.id.tickets_list)?.let { texts(it).any { t -> t.contains("Билет на экспресс") } } == true }
        tickets.findViewById<RecyclerView>(R.id.tickets_list).getChildAt(0).findViewById<View>(R.id.ticketActionButton).performClick()
        // The lambda finds the helper again on each poll. firstNotNullOfOrNull returns the tagged
        // fragment from the first top-level fragment whose child manager holds it.
        val helper = { tickets.supportFragmentManager.fragments.firstNotNullOfOrNull { it.childFragmentManager.findFragmentByTag("ActivationTicketDialogFragment") } }
        idleUntil { helper()?.view != null }

        // the person photographs the validator's code; the camera screen gives back its text
        shadowOf(tickets).clearNextStartedActivities()
        // Earlier starts were cleared just before this tap, so the next started-for-result intent
        // can only come from it.
        helper()!!.requireView().findViewById<View>(R.id.activatedTicketQrCode).performClick()
        idleUntil { shadowOf(tickets).peekNextStartedActivityForResult() != null }
        val camera = shadowOf(tickets).nextStartedActivityForResult.intent
        // receiveResult hands the camera intent back with RESULT_OK and the recognised text in
        // EXTRA_RECOGNITION_RESULT.
        shadowOf(tickets).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra(RecognitionActivity.EXTRA_RECOGNITION_RESULT, "validator:7005:15"))
        idleUntil { shadowOf(tickets).peekNextStartedActivity()?.component?.className == TicketCardActivity::class.java.name }

        val card = Robolectric.buildActivity(TicketCardActivity::class.java, shadowOf(tickets).nextStartedActivity).setup().get()
        // The barcode is drawn as the view's background, not as an image source, so that is where
        // the bitmap is awaited.
        idleUntil { (card.findViewById<View>(R.id.ticketBarcode)?.background as? BitmapDrawable)?.bitmap != null }
        assertTrue(card.supportFragmentManager.fragments.single() is ValidatorTicketCardFragment)
        assertTrue(texts(card.window.decorView).toString(), texts(card.window.decorView).contains("153 ₽"))
        // activated: the "how to activate" last step is gone, and the barcode is the validator's code then the ticket's body
        assertEquals(View.GONE, card.findViewById<View>(R.id.ticketValidatorUsedInfoStepLast).visibility)
        val barcode = read((card.findViewById<View>(R.id.ticketBarcode).background as BitmapDrawable).bitmap)
        // The scanned text must lead and the order uid must close the string after "|", so one
        // barcode carries both.
        assertTrue(barcode, barcode.startsWith("validator:7005:15") && barcode.endsWith("|" + server.orderUids.single()))
    }

    @Test
    fun aTicketBodyWithBytesAbove127ReachesTheBarcodeUnchanged() {
        val app = RuntimeEnvironment.getApplication()
        // Some of these bytes are above 127. Base64 with NO_WRAP turns them into text with no line
        // breaks before they are merged.
        val body = byteArrayOf(0x80.toByte(), 0xC3.toByte(), 0x28, 0xFF.toByte(), 0x41)
        val merged = TicketUtils.mergeTicketBarcodes("validator:7005:15", Base64.encodeToString(body, Base64.NO_WRAP))
        // The read-back text is turned into bytes with ISO_8859_1, which maps each char from 0 to
        // 255 to one byte. The expected array is the validator text's bytes followed by body, so
        // it matches only if every byte passed through unchanged; !! turns a null bitmap into a
        // failure.
        val bitmap = BarcodeGenerator.generateBitmap(app.getSystemService(WindowManager::class.java)!!, app.resources, merged, BarcodeEncoder.PDF417_CPPK)
        // the validator reads the code's bytes: the scanned part, then the ticket's own bytes as they are
        assertArrayEquals("validator:7005:15".toByteArray() + body, read(bitmap!!).toByteArray(Charsets.ISO_8859_1))
    }

    private fun read(bitmap: android.graphics.Bitmap): String {
        // read surrounds the image with a white margin of m pixels, where -1 is opaque white in
        // ARGB, so the reader has blank space around the symbol. For a 300×100 bitmap the array is
        // 340×140, and source pixel (0,0) lands at index 20*340+20 = 6820.
        val m = 20
        val (w, h) = bitmap.width + 2 * m to bitmap.height + 2 * m
        val pixels = IntArray(w * h) { -1 }
        for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) pixels[(y + m) * w + x + m] = bitmap.getPixel(x, y)
        return PDF417Reader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(w, h, pixels)))).text
    }
}
