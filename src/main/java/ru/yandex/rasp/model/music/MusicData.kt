/*
 * A list item with a type, title and optional subtitle string resources and a deep link, usable
 * through both ITripEmbeddedItem and IFavoriteItem. wasShown and priority back the interfaces'
 * isHighlighted and position. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so the two must change together.
 */
package ru.yandex.rasp.model.music

import android.os.Parcel
import android.os.Parcelable
import ru.yandex.rasp.model.trip.ITripEmbeddedItem
import ru.yandex.rasp.ui.main.favorites.IFavoriteItem

data class MusicData (
    val type: MusicDataType,
    val titleRes: Int,
    val subtitleRes: Int?,
    val deepLink: String,
    var wasShown: Boolean = false,
    var priority: Int = DEFAULT_POSITION,
    var wasUsed: Boolean = false,
) : ITripEmbeddedItem, IFavoriteItem, Parcelable {

    override var isExpandable: Boolean = false

    override val isHighlighted get() = wasShown

    override val position get() = priority

    /**
     * Neither clickHandler nor isExpandable is written to the parcel, so a restored copy has a
     * null handler and isExpandable false.
     */
    var clickHandler: ITripEmbeddedItem.ClickHandler? = null

    constructor(parcel: Parcel) : this(
        MusicDataType.valueOf(parcel.readString()!!),
        parcel.readInt(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt() != 0
    )

    companion object {
        const val DEFAULT_POSITION = 2

        @JvmField
        val CREATOR = object : Parcelable.Creator<MusicData> {
            override fun createFromParcel(parcel: Parcel): MusicData {
                return MusicData(parcel)
            }

            override fun newArray(size: Int): Array<MusicData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeInt(titleRes)
        // A 1/0 presence flag precedes subtitleRes. For example, a null subtitleRes writes only 0,
        // so the reader gets null and its next read is deepLink.
        parcel.writeInt(subtitleRes?.let { 1 } ?: 0)
        subtitleRes?.let { parcel.writeInt(it) }
        parcel.writeString(deepLink)
        parcel.writeInt(if (wasShown) 1 else 0 )
        parcel.writeInt(priority)
        parcel.writeInt(if (wasUsed) 1 else 0 )
    }

}
