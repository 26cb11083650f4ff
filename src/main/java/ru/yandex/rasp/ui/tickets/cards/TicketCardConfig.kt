/*
 * Carries a selling flow and a ticket id through a Parcel. The flow is written as its enum name
 * and restored with `valueOf`, so the fields must be read in the order they were written.
 */
package ru.yandex.rasp.ui.tickets.cards

import android.os.Parcel
import android.os.Parcelable
import ru.yandex.rasp.data.model.SellingFlow

data class TicketCardConfig(
        val sellingFlow: SellingFlow,
        val ticketId: Int
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sellingFlow.name)
        dest.writeInt(ticketId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TicketCardConfig> {
            override fun createFromParcel(parcel: Parcel) = TicketCardConfig(
                    sellingFlow = SellingFlow.valueOf(parcel.readString()!!),
                    ticketId = parcel.readInt()
            )

            override fun newArray(size: Int): Array<TicketCardConfig?> = arrayOfNulls(size)
        }
    }
}
