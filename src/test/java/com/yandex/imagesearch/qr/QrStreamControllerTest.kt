package com.yandex.imagesearch.qr

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QrStreamControllerTest {

    private fun cameraState(controller: QrStreamController): Any? {
        val field = QrStreamController::class.java.getDeclaredField("cameraState")
        field.isAccessible = true
        return field.get(controller)
    }

    @Test
    fun stateIsKeptWhileResumedAndDroppedOnPause() {
        val controller = QrStreamController()

        controller.onResume()
        assertNotNull(cameraState(controller))

        controller.onPause()
        assertNull(cameraState(controller))
    }
}
