package ru.yandex.rasp.ui.travelCards.recognition

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.Code128Writer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import ru.yandex.rasp.api.ocr.OcrRetrofitProvider
import ru.yandex.rasp.stub.ocr.OcrServerStandIn
import ru.yandex.rasp.ui.travelCards.TravelCard

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    shadows = [TravelCardOcrRecognitionTest.ShadowOcrRetrofitProvider::class],
    instrumentedPackages = ["ru.yandex.rasp.api.ocr"]
)
class TravelCardOcrRecognitionTest {

    /** The app has no setting for the OCR host, so its base URL is pointed at the stand-in here. */
    @Implements(OcrRetrofitProvider::class)
    class ShadowOcrRetrofitProvider {
        @Implementation
        fun getBaseUrl(): String = server.url
    }

    companion object {
        val server = OcrServerStandIn()
    }

    @After
    fun stopServer() = server.shutdown()

    /** A photo of the card: its number as a barcode, which is what the stand-in reads. */
    private fun cardPicture(number: String): File {
        val bars = Code128Writer().encode(number, BarcodeFormat.CODE_128, 440, 160)
        val bitmap = Bitmap.createBitmap(bars.width, bars.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until bars.width) for (y in 0 until bars.height) {
            bitmap.setPixel(x, y, if (bars.get(x, y)) Color.BLACK else Color.WHITE)
        }
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "card.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    @Test
    fun pictureOfTheCardGivesItsNumber() {
        server.start(0)
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TravelCardOcrRecognitionActivity.startFromActivity(host, TravelCard.TROIKA, 7)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        val activity = Robolectric.buildActivity(TravelCardOcrRecognitionActivity::class.java, intent).setup().get()

        activity.onActivityResult(2, Activity.RESULT_OK, Intent().setData(Uri.fromFile(cardPicture("1234567890"))))
        val deadline = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("1234567890", shadowOf(activity).resultIntent.getStringExtra("EXTRA_RESULT_CARD_NUMBER"))
    }
}
