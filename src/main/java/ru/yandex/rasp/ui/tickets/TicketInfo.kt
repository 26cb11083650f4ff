/*
 * Holds one purchased ticket as an immutable value and derives the texts a ticket screen shows
 * from its fields: title, subtitle, route, document number, barcode parts and visibility flags.
 * Most extra getters return a constructor field unchanged under a second name. The same object
 * crosses component boundaries as a Parcelable: writeToParcel and CREATOR must handle the same
 * fields in the same order, with enums stored by name. equals and hashCode cover every constructor
 * field, so two instances match only when all twenty agree.
 */
package ru.yandex.rasp.ui.tickets

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import ru.yandex.rasp.R
import ru.yandex.rasp.data.model.BarcodePreset
import ru.yandex.rasp.data.model.SellingFlow
import ru.yandex.rasp.data.model.SellingProvider
import ru.yandex.rasp.data.model.Station
import ru.yandex.rasp.data.model.TicketActivatingDevice
import ru.yandex.rasp.feature.verticals.common.ticket.presentation.TicketPayload
import ru.yandex.rasp.model.tariffs.TariffTypeInfo

class TicketInfo(
    val id: Int,
    val createdAt: Long,
    val tariffType: TariffTypeInfo,
    val ticketNumber: String?,
    val ticketBody: String?,
    val ticketQrCodeUrl: String?,
    val activationInfo: String?,
    val price: Double,
    private val isUsed: Boolean,
    val tariffDescription: String?,
    val provider: SellingProvider,
    val validFromDate: Date?,
    val validUntilDate: Date?,
    val departureStation: Station?,
    val arrivalStation: Station?,
    val ticketActivatingDevice: TicketActivatingDevice?,
    val canBeShownActivationInfo: Boolean,
    val canBeShownUsageInfo: Boolean,
    val sellingFlow: SellingFlow,
    val barcodePreset: BarcodePreset?
) : TicketPayload, Parcelable {

    /**
     * TicketPayload's date is the end of validity, so it is null whenever validUntilDate is.
     */
    override val date: Date?
        get() = validUntilDate

    /**
     * The field is private so this function is its only accessor; a public property of the same
     * name would get a JVM getter isUsed() that clashes with it.
     */
    fun isUsed(): Boolean {
        return isUsed
    }

    /**
     * This getter and the ones below it down to activatingDevice return a constructor field with
     * no conversion.
     */
    val ticketId: Int
        get() = id

    val validFrom: Date?
        get() = validFromDate

    val validUntil: Date?
        get() = validUntilDate

    val tariffTypeInfo: TariffTypeInfo
        get() = tariffType

    val qrCodeUrl: String?
        get() = ticketQrCodeUrl

    val description: String?
        get() = tariffDescription

    val sellingProvider: SellingProvider
        get() = provider

    val activatingDevice: TicketActivatingDevice?
        get() = ticketActivatingDevice

    /**
     * Validator and turnstile tickets carry their barcode in two parts: the body bought from the
     * seller and the activation code read from the station device; the code goes first.
     */
    val firstBarcodePart: String?
        get() = activationInfo

    /**
     * Same text that barcodes returns.
     */
    val secondBarcodePart: String?
        get() = ticketBody

    /**
     * Barcode text of tickets shown without activation.
     */
    val barcodes: String?
        get() = ticketBody

    /**
     * The barcode format the preset names ("pdf417", "aztec"), or null without a preset.
     */
    val barcodeFormat: String?
        get() = barcodePreset?.rawValue?.substringBefore('_')

    /**
     * Same value as tariffTypeInfo.
     */
    val ticketType: TariffTypeInfo
        get() = tariffType

    /**
     * Short status line of a ticket row: its document number.
     */
    val statusText: String?
        get() = ticketNumber

    /**
     * The tariff's own name as the seller gave it.
     */
    val ticketTypeName: String?
        get() = tariffDescription

    /**
     * Both null and an empty body count as having no barcode.
     */
    fun hasBarcode(): Boolean = !ticketBody.isNullOrEmpty()

    /**
     * Falls back to the tariff's name resource when either station is missing.
     */
    fun getSubtitleText(context: Context): String =
        getRouteDescription(context) ?: context.getString(tariffType.nameRes)

    /**
     * "From – to" of the ticket, or null when a station is unknown.
     */
    fun getRouteDescription(context: Context): String? {
        // Both stations are vals, so after this check Kotlin smart-casts them to non-null below.
        if (departureStation == null || arrivalStation == null) return null
        return context.getString(
            R.string.from_station_to_station_text_format,
            departureStation.title,
            arrivalStation.title
        )
    }

    /**
     * A ticket is activated once the code from the station device is stored.
     */
    fun isActivated(): Boolean = !activationInfo.isNullOrEmpty()

    /**
     * The status line is shown exactly when the ticket is used.
     */
    fun isStatusVisible(): Boolean = isUsed

    /**
     * Usage hints need the permission flag and an unused ticket; a used ticket never shows them.
     */
    fun shouldShowUsageInformation(): Boolean = canBeShownUsageInfo && !isUsed

    /**
     * Unlike getRouteDescription, the route is skipped for the AEROEXPRESS provider even when both
     * stations are known, so that provider's title is always the tariff name.
     */
    fun getTitle(context: Context): String {
        return if (provider != SellingProvider.AEROEXPRESS && arrivalStation != null && departureStation != null) {
            context.getString(
                R.string.from_station_to_station_text_format,
                departureStation.title,
                arrivalStation.title
            )
        } else {
            context.getString(tariffType.nameRes)
        }
    }

    /**
     * Format ticket number.
     *
     * @return null if ticket number is null or empty.
     */
    fun getDocumentNumber(context: Context): String? {
        // An empty number is treated like null, so the formatted string never wraps an empty
        // value.
        return if (ticketNumber.isNullOrEmpty()) null
        else
            context.getString(R.string.purchased_ticket_number_format, ticketNumber)
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is the contract with createFromParcel; adding, removing or reordering a field
     * here must be mirrored there, or every later read takes the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeLong(createdAt)
        // Enums travel by name and come back through valueOf, so renaming a constant breaks
        // reading a parcel written before the rename.
        dest.writeString(tariffType.name)
        dest.writeString(ticketNumber)
        dest.writeString(ticketBody)
        dest.writeString(ticketQrCodeUrl)
        dest.writeString(activationInfo)
        dest.writeDouble(price)
        // Booleans are stored as 1 or 0; the reader treats any non-zero int as true.
        dest.writeInt(if (isUsed) 1 else 0)
        dest.writeString(tariffDescription)
        dest.writeString(provider.name)
        // Dates and stations go through Java serialization; the reader casts the result back to
        // Date? and Station?.
        dest.writeSerializable(validFromDate)
        dest.writeSerializable(validUntilDate)
        dest.writeSerializable(departureStation)
        dest.writeSerializable(arrivalStation)
        dest.writeParcelable(ticketActivatingDevice, flags)
        dest.writeInt(if (canBeShownActivationInfo) 1 else 0)
        dest.writeInt(if (canBeShownUsageInfo) 1 else 0)
        dest.writeString(sellingFlow.name)
        // A presence flag comes first because the preset is nullable; the reader checks it before
        // reading a name.
        if (barcodePreset == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(barcodePreset.name)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TicketInfo) return false

        if (id != other.id) return false
        if (createdAt != other.createdAt) return false
        if (tariffType != other.tariffType) return false
        if (ticketNumber != other.ticketNumber) return false
        if (ticketBody != other.ticketBody) return false
        if (ticketQrCodeUrl != other.ticketQrCodeUrl) return false
        if (activationInfo != other.activationInfo) return false
        // Double.compare treats NaN as equal to itself and 0.0 and -0.0 as different, which
        // matches Double.hashCode used in hashCode.
        if (java.lang.Double.compare(price, other.price) != 0) return false
        if (isUsed != other.isUsed) return false
        if (tariffDescription != other.tariffDescription) return false
        if (provider != other.provider) return false
        if (validFromDate != other.validFromDate) return false
        if (validUntilDate != other.validUntilDate) return false
        if (departureStation != other.departureStation) return false
        if (arrivalStation != other.arrivalStation) return false
        if (ticketActivatingDevice != other.ticketActivatingDevice) return false
        if (canBeShownActivationInfo != other.canBeShownActivationInfo) return false
        if (canBeShownUsageInfo != other.canBeShownUsageInfo) return false
        if (sellingFlow != other.sellingFlow) return false
        if (barcodePreset != other.barcodePreset) return false

        return true
    }

    /**
     * Uses the same fields as equals with the 31-multiplier scheme, and null fields add 0, so
     * equal objects always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + tariffType.hashCode()
        result = 31 * result + (ticketNumber?.hashCode() ?: 0)
        result = 31 * result + (ticketBody?.hashCode() ?: 0)
        result = 31 * result + (ticketQrCodeUrl?.hashCode() ?: 0)
        result = 31 * result + (activationInfo?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        result = 31 * result + isUsed.hashCode()
        result = 31 * result + (tariffDescription?.hashCode() ?: 0)
        result = 31 * result + provider.hashCode()
        result = 31 * result + (validFromDate?.hashCode() ?: 0)
        result = 31 * result + (validUntilDate?.hashCode() ?: 0)
        result = 31 * result + (departureStation?.hashCode() ?: 0)
        result = 31 * result + (arrivalStation?.hashCode() ?: 0)
        result = 31 * result + (ticketActivatingDevice?.hashCode() ?: 0)
        result = 31 * result + canBeShownActivationInfo.hashCode()
        result = 31 * result + canBeShownUsageInfo.hashCode()
        result = 31 * result + sellingFlow.hashCode()
        result = 31 * result + (barcodePreset?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field in constructor order, including the barcode body and activation code.
     */
    override fun toString(): String {
        return "TicketInfo(" +
                "id=$id, " +
                "createdAt=$createdAt, " +
                "tariffType=$tariffType, " +
                "ticketNumber=$ticketNumber, " +
                "ticketBody=$ticketBody, " +
                "ticketQrCodeUrl=$ticketQrCodeUrl, " +
                "activationInfo=$activationInfo, " +
                "price=$price, " +
                "isUsed=$isUsed, " +
                "tariffDescription=$tariffDescription, " +
                "provider=$provider, " +
                "validFromDate=$validFromDate, " +
                "validUntilDate=$validUntilDate, " +
                "departureStation=$departureStation, " +
                "arrivalStation=$arrivalStation, " +
                "ticketActivatingDevice=$ticketActivatingDevice, " +
                "canBeShownActivationInfo=$canBeShownActivationInfo, " +
                "canBeShownUsageInfo=$canBeShownUsageInfo, " +
                "sellingFlow=$sellingFlow, " +
                "barcodePreset=$barcodePreset)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketInfo> = object : Parcelable.Creator<TicketInfo> {
            // Reads in exactly the order writeToParcel writes. The !! calls hold because enum
            // names are always written non-null, and valueOf throws IllegalArgumentException for a
            // name no longer in the enum.
            override fun createFromParcel(parcel: Parcel): TicketInfo =
                TicketInfo(
                    id = parcel.readInt(),
                    createdAt = parcel.readLong(),
                    tariffType = TariffTypeInfo.valueOf(parcel.readString()!!),
                    ticketNumber = parcel.readString(),
                    ticketBody = parcel.readString(),
                    ticketQrCodeUrl = parcel.readString(),
                    activationInfo = parcel.readString(),
                    price = parcel.readDouble(),
                    isUsed = parcel.readInt() != 0,
                    tariffDescription = parcel.readString(),
                    provider = SellingProvider.valueOf(parcel.readString()!!),
                    validFromDate = parcel.readSerializable() as Date?,
                    validUntilDate = parcel.readSerializable() as Date?,
                    departureStation = parcel.readSerializable() as Station?,
                    arrivalStation = parcel.readSerializable() as Station?,
                    ticketActivatingDevice = parcel.readParcelable(TicketInfo::class.java.classLoader),
                    canBeShownActivationInfo = parcel.readInt() != 0,
                    canBeShownUsageInfo = parcel.readInt() != 0,
                    sellingFlow = SellingFlow.valueOf(parcel.readString()!!),
                    barcodePreset = if (parcel.readInt() == 0) null else BarcodePreset.valueOf(
                        parcel.readString()!!
                    )
                )

            override fun newArray(size: Int): Array<TicketInfo?> = arrayOfNulls(size)
        }
    }
}
