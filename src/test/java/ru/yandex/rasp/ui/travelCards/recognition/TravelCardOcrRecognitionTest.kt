/*
 * Robolectric tests of the travel-card recognition screen against an OcrServerStandIn, whose URL
 * is stored as the preferred host under OcrRetrofitProvider.HOST_KEY. Each test draws the card
 * number as a Code 128 barcode into an image file and feeds it in one of two ways. One is as a
 * gallery pick result; the other is through CameraStandIn's capture shadows. Either way the
 * activity must finish with RESULT_OK and the number in its result extra. The server is started in
 * @Before, so the host preference and the camera permission are in place before any screen is
 * built. Native graphics mode makes setPixel and compress work on real pixel data, so the file
 * holds an actual barcode image.
 */
package ru.yandex.rasp.ui.travelCards.recognition

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.Code128Writer
import com.yandex.imagesearch.R
import java.io.File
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.yandex.debugmenu.DebugPrefs
import ru.yandex.rasp.api.ocr.OcrRetrofitProvider
import ru.yandex.rasp.stub.device.CameraStandIn
import ru.yandex.rasp.stub.ocr.OcrServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.ui.travelCards.TravelCard

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [CameraStandIn.CameraDeviceStandIn::class, CameraStandIn.CaptureSessionStandIn::class,
    CameraStandIn.ImageReaderStandIn::class])
class TravelCardOcrRecognitionTest {

    private val server = OcrServerStandIn()
    private val application = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server.start(0)
        // Sends the app's OCR requests to this server; set before any activity is built in a test.
        DebugPrefs(application, OcrRetrofitProvider.HOST_KEY).setPreferredHost(server.url)
        // Grants CAMERA so the screen's camera permission checks pass.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun stopServer() = server.shutdown()

    /** A photo of the card: its number as a barcode, which is what the stand-in reads. */
    private fun cardPicture(number: String, format: Bitmap.CompressFormat): File {
        // Encodes the number into a 440×160 bit matrix; the loop and bitmap use the matrix's own
        // width and height rather than these figures.
        val bars = Code128Writer().encode(number, BarcodeFormat.CODE_128, 440, 160)
        val bitmap = Bitmap.createBitmap(bars.width, bars.height, Bitmap.Config.ARGB_8888)
        // Copies each module to one pixel, set bits black and clear bits white; at 440×160 that is
        // 70,400 setPixel calls.
        for (x in 0 until bars.width) for (y in 0 until bars.height) {
            bitmap.setPixel(x, y, if (bars.get(x, y)) Color.BLACK else Color.WHITE)
        }
        // The name ends with the enum's name, e.g. card.PNG or card.JPEG.
        val file = File(application.cacheDir, "card.$format")
        // use closes the stream even when compress throws; quality is 100.
        file.outputStream().use { bitmap.compress(format, 100, it) }
        return file
    }

    /** The recognition screen as the app opens it for a card. */
    private fun openRecognition(): TravelCardOcrRecognitionActivity {
        // A bare Activity acts as the caller, so startFromActivity has something to start the
        // screen for a result from.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TravelCardOcrRecognitionActivity.startFromActivity(host, TravelCard.TROIKA, 7)
        // Robolectric records rather than launches the started activity, so its intent is taken
        // from the host's shadow.
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(TravelCardOcrRecognitionActivity::class.java, intent).setup().get()
    }

    private fun assertCardNumber(activity: Activity, number: String) {
        // The wait's result is asserted, so a recognition that never finishes the activity fails
        // here, not at the result code.
        assertTrue(idleUntil(20) { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The extra key is a literal here and must equal the key the activity writes.
        assertEquals(number, shadowOf(activity).resultIntent.getStringExtra("EXTRA_RESULT_CARD_NUMBER"))
    }

    @Test
    fun pictureOfTheCardFromTheGalleryGivesItsNumber() {
        val activity = openRecognition()

        val picture = cardPicture("1234567890", Bitmap.CompressFormat.PNG)
        // onActivityResult is called directly with request code 2 and the file's Uri as data, as a
        // returning picker would deliver it.
        activity.onActivityResult(2, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        assertCardNumber(activity, "1234567890")
    }

    @Test
    fun photoOfTheCardTakenWithTheCameraGivesItsNumber() {
        // The JPEG is installed before the screen opens, so the camera shadows have a picture to
        // deliver.
        CameraStandIn.install(cardPicture("9876543210", Bitmap.CompressFormat.JPEG))
        val activity = openRecognition()
        CameraStandIn.showPreview(activity)
        // Asserting the wait makes a preview that never shows the capture button fail before the
        // click.
        assertTrue(idleUntil { activity.findViewById<View>(R.id.image_search_capture_button)?.isShown == true })

        activity.findViewById<View>(R.id.image_search_capture_button).performClick()

        assertCardNumber(activity, "9876543210")
    }
}
