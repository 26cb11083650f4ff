/*
 * Room entity for the selling_tariff table, one row per sellable tariff, with its TariffTypeCode
 * and SellingProvider columns stored through the listed type converters. Rows are joined to trip
 * segments through idInTrip and, optionally, to a discount through discountKey;
 * SellingTariffWithTripSegments uses both joins.
 */
package ru.yandex.rasp.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import ru.yandex.rasp.data.converter.SellingProviderConverter
import ru.yandex.rasp.data.converter.TariffTypeCodeConverter

@Entity(tableName = "selling_tariff")
@TypeConverters(
    TariffTypeCodeConverter::class,
    SellingProviderConverter::class
)
data class SellingTariff(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    val name: String? = null,
    val type: TariffTypeCode,
    val partner: String,
    val provider: SellingProvider,
    val description: String,
    val bookData: String,
    val validFromDate: String,
    val validUntilDate: String,
    val price: Double,
    val idInTrip: Long,
    var tripId: Long = 0L,
    val discountKey: String? = null
) {
    /**
     * Replaces the generated toString, so a new property appears here only if it is added by hand.
     */
    override fun toString(): String {
        return "SellingTariff(" +
                "id=$id, " +
                "name=$name, " +
                "type=$type, " +
                "partner=$partner, " +
                "provider=$provider, " +
                "description=$description, " +
                "bookData=$bookData, " +
                "validFromDate=$validFromDate, " +
                "validUntilDate=$validUntilDate, " +
                "price=$price, " +
                "idInTrip=$idInTrip, " +
                "tripId=$tripId, " +
                "discountKey=$discountKey)"
    }

    companion object
}
