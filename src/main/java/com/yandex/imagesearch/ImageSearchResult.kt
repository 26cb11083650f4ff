/*
 * Holds one image-search outcome and passes it between components as a Parcelable. The outcome is
 * made of an image URL, a camera mode, optional recognized text, a bounding box and points.
 */
package com.yandex.imagesearch

import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import com.yandex.alicekit.core.annotations.PublicApi
import javax.inject.Inject

@PublicApi
@ImageSearchActivityScope
class ImageSearchResult : Parcelable {

    var imageUrl: String = ""
    var cameraMode: String = ""
    var text: String? = null
    var boundingBox: RectF? = null
    var points: List<PointF>? = null

    @Inject
    internal constructor()

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing either order breaks
     * the round-trip. A missing imageUrl or cameraMode makes unparceling fail with
     * IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this() {
        imageUrl = parcel.readString() ?: throw IllegalArgumentException("imageUrl must be present")
        cameraMode = parcel.readString() ?: throw IllegalArgumentException("cameraMode must be present")
        text = parcel.readString()
        boundingBox = parcel.readParcelable(Rect::class.java.classLoader)
        // An empty list read back is stored as null, so readers only ever see null or a non-empty
        // list.
        points = ArrayList<PointF>().also { parcel.readTypedList(it, PointF.CREATOR) }.takeIf { it.isNotEmpty() }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(cameraMode)
        parcel.writeString(text)
        parcel.writeParcelable(boundingBox, flags)
        parcel.writeTypedList(points)
    }

    /**
     * Serves as the Parcelable CREATOR through the companion object, which lets Android rebuild
     * instances through the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ImageSearchResult> {

        override fun createFromParcel(parcel: Parcel) = ImageSearchResult(parcel)

        override fun newArray(size: Int) = arrayOfNulls<ImageSearchResult>(size)
    }
}
