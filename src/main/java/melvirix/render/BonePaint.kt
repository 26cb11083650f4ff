package melvirix.render

import android.content.Context

interface BonePaint {

    /**
     * Receives one bone's position, size and style; cornerRadius and color may be null.
     */
    fun drawBone(
        context: Context,
        x: Int,
        y: Int,
        z: Int,
        width: Int,
        height: Int,
        cornerRadius: Int?,
        color: String?,
        shimmer: Boolean
    )

}
