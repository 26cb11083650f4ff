/*
 * Converts marker data in two steps. toMarkers turns parsed station responses into data-model
 * Marker objects, one per station in input order. It copies each nested list and keeps absent
 * lists and a missing MCK entry as null. toMapMarkers then flattens one Marker into a mixed list
 * of map marker objects from ru.yandex.rasp.model.markers. Those classes are written fully
 * qualified where their names clash with the data-model imports.
 */
package ru.yandex.rasp.api.marker

import androidx.annotation.DrawableRes
import ru.yandex.rasp.R
import ru.yandex.rasp.data.model.marker.AeroexpressMarker
import ru.yandex.rasp.data.model.marker.BusMarker
import ru.yandex.rasp.data.model.marker.Marker
import ru.yandex.rasp.data.model.marker.MarkerMetroType
import ru.yandex.rasp.data.model.marker.MckMarker
import ru.yandex.rasp.data.model.marker.MetroMarker
import ru.yandex.rasp.model.markers.RailwayMarker
import ru.yandex.rasp.model.markers.SubwayMarker

/**
 * класс для конвертирования ответа сервера в список маркеров на карте
 */
abstract class MarkersMapper {
    /**
     * Everything sits in the companion, so callers use MarkersMapper.toMarkers and
     * MarkersMapper.toMapMarkers directly without ever creating the abstract class.
     */
    companion object {
        /**
         * для опеределения типа иконки
         */
        @DrawableRes
        private fun getSubwayIconRes(iconStr: String?): Int {
            // findByType may return null; null, and any enum value not listed here, falls to else
            // and gets the Moscow icon.
            when (MarkerMetroType.findByType(iconStr)) {
                MarkerMetroType.MOSCOW -> return R.drawable.ic_marker_subway_msk
                MarkerMetroType.SPB -> return R.drawable.ic_marker_subway_spb
                MarkerMetroType.EKB -> return R.drawable.ic_marker_subway_ekb
                MarkerMetroType.SAMARA -> return R.drawable.ic_marker_subway_samara
                MarkerMetroType.KAZAN -> return R.drawable.ic_marker_subway_kazan
                MarkerMetroType.NSK -> return R.drawable.ic_marker_subway_nsk
                else -> return R.drawable.ic_marker_subway_msk
            }
        }

        /**
         * Output has the same size and order as data; each station's nested collections are
         * converted independently by the helpers below.
         */
        fun toMarkers(data: List<StationsWithMarkersResponse>): List<Marker> {
            return data.map { station ->
                Marker(
                        station.esrCode,
                        station.stationName,
                        toBranchNames(station.branchesList),
                        toMetroMarkers(station.metroList),
                        toBusMarkers(station.busesList),
                        toMckMarker(station.mck),
                        toAeroexpressMarkers(station.aeroexpressList)
                )
            }
        }

        private fun toBranchNames(branchMarkerResponseList: List<BranchMarkerResponse>?): List<String>? {
            // Null in gives null out, and an empty list gives an empty list; the result is a new
            // list, not the response's own.
            return branchMarkerResponseList?.map { it.directionName }?.toMutableList()
        }

        private fun toMetroMarkers(metroMarkerResponseList: List<MetroMarkerResponse>?): List<MetroMarker>? {
            return metroMarkerResponseList?.map { metro ->
                MetroMarker(
                        metro.stationName,
                        metro.branchName,
                        metro.branchNumber,
                        metro.branchColor,
                        metro.deepLink,
                        metro.icon
                )
            }?.toMutableList()
        }

        private fun toBusMarkers(busMarkerResponse: List<BusMarkerResponse>?): List<BusMarker>? {
            return busMarkerResponse?.map { bus -> BusMarker(bus.stationName, bus.url) }?.toMutableList()
        }

        /**
         * A missing MCK entry stays null, so toMapMarkers later adds no MCK marker for that
         * station.
         */
        private fun toMckMarker(mckMarkerResponse: MckMarkerResponse?): MckMarker? {
            return if (mckMarkerResponse == null) {
                null
            } else {
                MckMarker(mckMarkerResponse.stationName, mckMarkerResponse.esrCode)
            }
        }

        private fun toAeroexpressMarkers(aeroexpressMarkerResponse: List<AeroexpressMarkerResponse>?): List<AeroexpressMarker>? {
            return aeroexpressMarkerResponse?.map { ar -> AeroexpressMarker(ar.str, ar.url) }?.toMutableList()
        }

        /**
         * The result is typed Any, so consumers must check each element's class. Groups are
         * appended in a fixed order: aeroexpress, subway, railway branches, buses, then MCK. A
         * Marker with nothing set yields an empty list.
         */
        fun toMapMarkers(marker: Marker): ArrayList<Any> {
            val result = arrayListOf<Any>()

            if (marker.aeroexpressMarkers != null && marker.aeroexpressMarkers!!.isNotEmpty()) {
                marker.aeroexpressMarkers!!.forEach { item ->
                    result.add(ru.yandex.rasp.model.markers.AeroexpressMarker(item.str, item.url))
                }
            }

            if (marker.metroMarkers != null && marker.metroMarkers!!.isNotEmpty()) {
                // return@forEach skips only the current metro entry. For example, with two entries
                // where the first icon resolves to SPB and the second to nothing, only the SPB
                // subway marker is added.
                marker.metroMarkers!!.forEach { item ->
                    // получим тип станции
                    val type = MarkerMetroType.findByType(item.icon) ?: return@forEach
                    // получим иконку с ресурсами
                    @DrawableRes val metroIconRes = getSubwayIconRes(item.icon)

                    // SubwayMarker takes branchColor before branchName, unlike the order
                    // MetroMarker was built with, so keep this argument order when editing.
                    result.add(
                            SubwayMarker(
                                    metroIconRes,
                                    item.stationName,
                                    item.branchNumber,
                                    item.branchColor,
                                    item.branchName,
                                    item.deepLink,
                                    type
                            )
                    )
                }
            }

            // Each direction name string becomes one RailwayMarker; an empty list simply adds
            // nothing.
            if (marker.branches != null) {
                marker.branches!!.forEach { item ->
                    result.add(RailwayMarker(item))
                }
            }

            if (marker.busMarkers != null && marker.busMarkers!!.isNotEmpty()) {
                marker.busMarkers!!.forEach { item ->
                    result.add(
                            ru.yandex.rasp.model.markers.BusMarker(
                                    item.stationName,
                                    item.url
                            )
                    )
                }
            }

            // At most one MCK marker is produced, and it always comes last.
            if (marker.mckMarker != null) {
                result.add(
                        ru.yandex.rasp.model.markers.MckMarker(
                                marker.mckMarker!!.stationName,
                                marker.mckMarker!!.esrCode
                        )
                )
            }

            // Example: one aeroexpress entry, two metro entries with one unresolvable icon, null
            // branches, no buses and an MCK entry give three items: aeroexpress, subway, MCK.
            return result
        }
    }
}
