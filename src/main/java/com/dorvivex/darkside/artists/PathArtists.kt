@file:JvmName("PathArtistsKt")

package com.dorvivex.darkside.artists

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * Collects what a drawable of one path needs: the path data, the size of the box the path is
 * drawn in (its viewport) and the colour.
 */
class PathArtistBuilder internal constructor(private val context: Context) {

    private var pathData: String = ""
    private var viewportWidth: Float = 0f
    private var viewportHeight: Float = 0f
    private var color: Int = 0

    /**
     * Viewport width, in the path's own units.
     */
    fun f(width: Float) {
        viewportWidth = width
    }

    /**
     * Viewport height, in the path's own units.
     */
    fun e(height: Float) {
        viewportHeight = height
    }

    /**
     * Path data (SVG path syntax) from a string resource.
     */
    fun d(@StringRes pathData: Int) {
        this.pathData = context.getString(pathData)
    }

    /**
     * Fill colour from a colour resource.
     */
    fun b(@ColorRes color: Int) {
        this.color = ContextCompat.getColor(context, color)
    }

    internal fun build(): ArtistDrawable<PathArtist> {
        val artist = PathArtist.fromPathData(pathData)
        // Without a viewport the path is scaled from its own (squared) bounds.
        if (viewportWidth > 0f && viewportHeight > 0f) {
            artist.setCustomBounds(0f, 0f, viewportWidth, viewportHeight)
        }
        artist.setColor(color)
        return ArtistDrawable(artist)
    }
}

/**
 * A drawable of one path, filled with one colour and stretched over the drawable's bounds.
 */
fun Context.b(init: PathArtistBuilder.() -> Unit): ArtistDrawable<PathArtist> =
    PathArtistBuilder(this).apply(init).build()
