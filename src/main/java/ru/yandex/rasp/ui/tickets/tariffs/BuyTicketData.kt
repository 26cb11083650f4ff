/*
 * Carries purchase data between Android components as a hand-written Parcelable. writeToParcel and
 * createFromParcel must handle the four fields in the same order.
 */
package ru.yandex.rasp.ui.tickets.tariffs

import android.os.Parcel
import android.os.Parcelable
import ru.yandex.rasp.model.BuyTicketCredentials
import ru.yandex.rasp.model.StationFromStationToRaspCodes
import ru.yandex.rasp.model.tariffs.ChooseTariffConfig

data class BuyTicketData(
    val tariffData: TariffData,
    val chooseTariffConfig: ChooseTariffConfig,
    val buyTicketCredentials: BuyTicketCredentials,
    val raspCodes: StationFromStationToRaspCodes
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The first three fields write their contents with no type header, so reading relies on
        // their CREATORs running in exactly this order. Swapping any pair corrupts every later
        // read.
        tariffData.writeToParcel(dest, flags)
        chooseTariffConfig.writeToParcel(dest, flags)
        buyTicketCredentials.writeToParcel(dest, flags)
        // writeParcelable records the class name, so the read side needs a class loader, and the
        // result it reads is asserted non-null with !!.
        dest.writeParcelable(raspCodes, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BuyTicketData> {
            override fun createFromParcel(src: Parcel): BuyTicketData {
                return BuyTicketData(
                    TariffData.CREATOR.createFromParcel(src),
                    ChooseTariffConfig.CREATOR.createFromParcel(src),
                    BuyTicketCredentials.CREATOR.createFromParcel(src),
                    src.readParcelable(BuyTicketData::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<BuyTicketData?> = arrayOfNulls(size)
        }
    }
}
