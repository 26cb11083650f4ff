/*
 * Room entity for table marker that holds several optional marker groups for one esrCode. List and
 * object columns are stored through MarkerConverters, while branches use Converters through its
 * field-level annotation.
 */
package ru.yandex.rasp.data.model.marker

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import ru.yandex.rasp.data.converter.Converters
import ru.yandex.rasp.data.converter.MarkerConverters
import java.io.Serializable

@Entity(tableName = Marker.TABLE_NAME)
@TypeConverters(MarkerConverters::class)
data class Marker(
        @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Int,
        @ColumnInfo(name = "esr_code") val esrCode: String,
        @ColumnInfo(name = "name") val name: String,
        @TypeConverters(Converters::class)
        @ColumnInfo(name = "branches") val branches: List<String>?,
        @ColumnInfo(name = "metro") val metroMarkers: List<MetroMarker>?,
        @ColumnInfo(name = "buses") val busMarkers: List<BusMarker>?,
        @ColumnInfo(name = "mck") val mckMarker: MckMarker?,
        @ColumnInfo(name = "aeroexpress") val aeroexpressMarkers: List<AeroexpressMarker>?
) : Serializable {

    @Ignore constructor(
            esrCode: String,
            name: String,
            branches: List<String>?,
            metroMarkers: List<MetroMarker>?,
            busMarkers: List<BusMarker>?,
            mckMarker: MckMarker?,
            aeroexpressMarkers: List<AeroexpressMarker>?
    ) : this(0, esrCode, name, branches, metroMarkers, busMarkers, mckMarker, aeroexpressMarkers)

    /**
     * True only when every marker column is null. An empty list still counts as present, and
     * esrCode and name are not checked.
     */
    val isEmpty: Boolean get() =
        branches == null && metroMarkers == null && busMarkers == null && mckMarker == null && aeroexpressMarkers == null

    companion object {
        const val TABLE_NAME = "marker"
    }
}
