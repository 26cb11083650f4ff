/*
 * Paints QR codes into synthetic camera frames, decodes them through the recognizer's private
 * decode method, and turns a Wi-Fi code into the card data shown to the user. It also checks that
 * the stream controller holds camera state only between onResume and onPause. Private members are
 * reached by reflection, so renaming decode or cameraState, or changing decode's parameter types,
 * breaks these tests only at run time.
 */
package com.yandex.imagesearch.qr.ui

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.qrcode.QRCodeWriter
import com.yandex.imagesearch.qr.QrStreamController
import com.yandex.imagesearch.qr.backend.QrRecognizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QrRecognitionTest {

    private val width = 480
    private val height = 640

    /** A camera frame's luminance plane with the code painted at (left, top). */
    private fun frame(text: String?, left: Int = 140, top: Int = 220): ByteArray {
        val matrix = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 200, 200) }
        // Pixel i sits at column i % width and row i / width. With the defaults, i = 220 * 480 +
        // 140 = 105740 maps to module (0, 0), and the code is centred because (480 - 200) / 2 =
        // 140 and (640 - 200) / 2 = 220.
        return ByteArray(width * height) { i ->
            val x = i % width - left
            val y = i / width - top
            // Dark modules become 0 and every other pixel 0xFF, which as a byte is -1.
            if (matrix != null && x in 0 until 200 && y in 0 until 200 && matrix.get(x, y)) 0 else 0xFF.toByte()
        }
    }

    private fun decode(frame: ByteArray): Result? {
        val decode = QrRecognizer::class.java.getDeclaredMethod(
            "decode", ByteArray::class.java, Int::class.java, Int::class.java, Int::class.java
        )
        decode.isAccessible = true
        return decode.invoke(QrRecognizer(), frame, width, height, width) as Result?
    }

    @Test
    fun wifiCodeInTheFrameBecomesAWifiCard() {
        val result = decode(frame("WIFI:S:home;T:WPA;P:secret;;"))
        assertNotNull(result)

        // The Wi-Fi payload's network name and password come out as the card's text and subtext.
        val data = QrWifiResultFunction(RuntimeEnvironment.getApplication()).apply(QrResultParser().parse(result!!))

        assertEquals("home", data.text.value)
        assertEquals("secret", data.subtext!!.value)
        assertEquals(3, data.actions.size)
    }

    @Test
    fun frameWithoutACodeGivesNothing() {
        assertNull(decode(frame(null)))
    }

    @Test
    fun streamKeepsItsCameraStateWhileResumedAndDropsItOnPause() {
        val controller = QrStreamController()
        val cameraState = QrStreamController::class.java.getDeclaredField("cameraState").apply { isAccessible = true }

        controller.onResume()
        assertNotNull(cameraState.get(controller))

        controller.onPause()
        assertNull(cameraState.get(controller))
    }
}
