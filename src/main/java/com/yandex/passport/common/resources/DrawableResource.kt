/*
 * Wraps a drawable resource id as an inline value that can be parceled. getDrawable resolves the
 * id through the supplied Context's resources and theme, and getAppDrawable does the same through
 * appContext. The parcel holds only the Int id, so CREATOR rebuilds the wrapper by reading back
 * that one Int.
 */
package com.yandex.passport.common.resources

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.yandex.passport.common.util.appContext

@JvmInline
@SuppressLint("BanParcelableUsage")
value class DrawableResource(
    @DrawableRes
    val resId: Int,
) : Parcelable {

    /**
     * Throws IllegalStateException instead of returning null when the resource can't be loaded.
     */
    fun getDrawable(context: Context): Drawable =
        ResourcesCompat.getDrawable(context.resources, resId, context.theme)
            ?: throw IllegalStateException("can't get drawable for resource $resId")

    fun getAppDrawable(): Drawable = getDrawable(appContext)

    companion object {
        @JvmField
        val CREATOR: Creator = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resId)
    }

    class Creator : Parcelable.Creator<DrawableResource> {
        override fun createFromParcel(source: Parcel): DrawableResource = DrawableResource(source.readInt())

        override fun newArray(size: Int): Array<DrawableResource?> = arrayOfNulls(size)
    }
}
