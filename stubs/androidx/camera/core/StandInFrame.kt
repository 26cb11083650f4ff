// Stand-in for CameraX, which can't be had here; hands the code a picture.
package androidx.camera.core

import android.graphics.Bitmap
import android.media.Image
import android.os.SystemClock

/** A frame of the picture; [onClose] runs once, when the analyzer closes the frame. */
fun standInFrame(picture: Bitmap, onClose: () -> Unit): ImageProxy = object : ImageProxy {
    private var closed = false
    override val image: Image = PictureImage(picture, SystemClock.elapsedRealtimeNanos())
    override val width: Int get() = image.width
    override val height: Int get() = image.height
    override fun close() {
        if (closed) return
        closed = true
        onClose()
    }
}
