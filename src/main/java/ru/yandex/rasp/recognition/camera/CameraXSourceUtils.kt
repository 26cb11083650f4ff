/*
 * Copies the crop area of a YUV_420_888 image into one NV21 byte array. The full luma plane comes
 * first, then the chroma samples with V and U interleaved. Each plane's row and pixel strides are
 * honoured.
 */
package ru.yandex.rasp.recognition.camera

import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image

class CameraXSourceUtils {
    fun extractBytes(image: Image): ByteArray {
        val imageCrop: Rect = image.cropRect
        val imagePlanes = image.planes
        val imageWidth = imageCrop.width()
        val imageHeight = imageCrop.height()
        // Using YUV format; expect 3 planes
        val bufferSize = imageWidth * imageHeight *
                ImageFormat.getBitsPerPixel(image.format) / 8
        // For YUV_420_888, getBitsPerPixel gives 12, so a 1024x768 crop needs 1024*768*12/8 =
        // 1179648 bytes. That is 786432 bytes of luma followed by 393216 bytes of interleaved
        // chroma.
        val data = ByteArray(bufferSize)
        // Scratch row for strided copies, sized from the luma plane's row stride.
        val rowData = ByteArray(imagePlanes[0].rowStride)

        // Copies one plane into data, starting at channelOffset and advancing by outputStride per pixel
        fun copyPlane(planeId: Int, channelOffset: Int, outputStride: Int) {
            if (planeId > imagePlanes.lastIndex) return
            var offset = channelOffset

            val buffer = imagePlanes[planeId].buffer
            val rowStride = imagePlanes[planeId].rowStride
            val pixelStride = imagePlanes[planeId].pixelStride

            // Chroma planes are subsampled by two in each direction, so planes 1 and 2 halve the
            // crop size and its offsets: a 1024x768 crop gives 512x384 chroma samples.
            val shift = if (planeId == 0) 0 else 1
            val widthPlane = imageWidth.shr(shift)
            val heightPlane = imageHeight.shr(shift)
            buffer.position(
                    rowStride * (imageCrop.top.shr(shift)) +
                    pixelStride * (imageCrop.left.shr(shift))
            )
            var row = 0
            while (row < heightPlane) {
                val length: Int
                // Fast path: when both source and output are contiguous, the whole row is copied
                // in bulk. Only the luma call meets this condition.
                if (pixelStride == 1 && outputStride == 1) {
                    length = widthPlane
                    buffer.get(data, offset, length)
                    offset += length
                } else {
                    // Reads up to the last needed sample rather than a full stride, so the final
                    // row never reads past the buffer's end. With pixel stride 2 and 512 samples,
                    // that is 1023 bytes.
                    length = (widthPlane - 1) * pixelStride + 1
                    buffer.get(rowData, 0, length)
                    for (col in 0 until widthPlane) {
                        data[offset] = rowData[col * pixelStride]
                        offset += outputStride
                    }
                }
                // Skips the row padding to reach the next row start. This is not done after the
                // last row, whose data may end before a full stride.
                if (row < heightPlane - 1) {
                    buffer.position(buffer.position() + rowStride - length)
                }
                ++row
            }
        }

        // Plane 0 is Y
        // Plane 1 is U
        // Plane 2 is V
        val pixelCount = imageWidth * imageHeight
        copyPlane(0, 0, 1)
        // These offsets put V at even and U at odd positions after the luma block, which is the
        // NV21 order. With 786432 pixels, U starts at 786433 and V at 786432, each advancing by 2.
        copyPlane(1, pixelCount + 1, 2)
        copyPlane(2, pixelCount, 2)
        return data
    }
}
