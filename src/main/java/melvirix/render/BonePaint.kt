/*
 * Callback that receives one bone's offsets, layer, size, corner radius, color and shimmer flag so
 * it can draw that bone.
 */
package melvirix.render

import android.content.Context

interface BonePaint {

    fun drawBone(
        context: Context,
        xOffset: Int,
        yOffset: Int,
        zIndex: Int,
        width: Int,
        height: Int,
        cornerRadius: Int?,
        color: String?,
        shimmer: Boolean
    )

}
