package ru.yandex.rasp.ui.main.view

import android.graphics.Bitmap

import com.squareup.picasso.Transformation

import ru.yandex.rasp.util.BitmapUtils

class RoundedCornersTransform : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val transformed = BitmapUtils.instance.makeCircular(source)

        // The source bitmap is no longer needed once a new one was produced.
        if (source !== transformed) {
            source.recycle()
        }

        return transformed
    }

    /**
     * Picasso keys cached results by this string, so change it whenever the transform's output
     * changes.
     */
    override fun key(): String {
        return "rounded_corners"
    }

    companion object
}
