// Stand-in for CameraX, which can't be had here; hands the code a picture.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.Image
import java.nio.ByteBuffer

/**
 * A YUV_420_888 frame made from a picture: the luma plane holds the picture's brightness, both
 * chroma planes are neutral grey, each at half size.
 */
internal class PictureImage(picture: Bitmap, private val timestamp: Long) : Image() {

    private val frameWidth = picture.width and 1.inv()
    private val frameHeight = picture.height and 1.inv()
    private val planes: Array<Plane>

    init {
        val luma = ByteArray(frameWidth * frameHeight)
        val row = IntArray(frameWidth)
        for (y in 0 until frameHeight) {
            picture.getPixels(row, 0, frameWidth, 0, y, frameWidth, 1)
            for (x in 0 until frameWidth) {
                val pixel = row[x]
                luma[y * frameWidth + x] =
                    ((Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000).toByte()
            }
        }
        val chromaSize = (frameWidth / 2) * (frameHeight / 2)
        planes = arrayOf(
            BufferPlane(ByteBuffer.wrap(luma), frameWidth),
            BufferPlane(ByteBuffer.wrap(ByteArray(chromaSize) { 128.toByte() }), frameWidth / 2),
            BufferPlane(ByteBuffer.wrap(ByteArray(chromaSize) { 128.toByte() }), frameWidth / 2)
        )
    }

    override fun getFormat(): Int = ImageFormat.YUV_420_888

    override fun getWidth(): Int = frameWidth

    override fun getHeight(): Int = frameHeight

    override fun getTimestamp(): Long = timestamp

    override fun getTransform(): Int = 0

    override fun getScalingMode(): Int = 0

    override fun getPlanes(): Array<Plane> = planes

    /**
     * close() does nothing here, so the planes stay readable; android.media.Image's accessors
     * throw IllegalStateException once it is closed.
     */
    override fun close() = Unit

    private class BufferPlane(private val buffer: ByteBuffer, private val rowStride: Int) : Plane() {
        override fun getRowStride(): Int = rowStride
        override fun getPixelStride(): Int = 1
        override fun getBuffer(): ByteBuffer = buffer.duplicate()
    }
}
