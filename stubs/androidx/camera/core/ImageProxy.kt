// Stand-in for CameraX, which can't be had here; hands the code a picture.
package androidx.camera.core

import android.media.Image

interface ImageProxy : AutoCloseable {
    val image: Image?
    val width: Int
    val height: Int
    override fun close()
}
