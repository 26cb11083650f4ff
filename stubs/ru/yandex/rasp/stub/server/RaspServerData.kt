// Stand-in for the timetable server, which can't be had here: the small data set it serves, two
// zones with their settlements, stations, suburban trains and aeroexpresses. Codes and numbers are
// its own.
package ru.yandex.rasp.stub.server

import java.time.DayOfWeek
import java.time.LocalDate

class StandInSettlement(
    val id: Long,
    val title: String,
    val titleGenitive: String,
    val latitude: Double,
    val longitude: Double
)

class StandInStation(
    val esr: String,
    val title: String,
    val shortTitle: String,
    val settlement: StandInSettlement,
    val latitude: Double,
    val longitude: Double,
    val raspCode: Long,
    val stationTypeId: Long,
    val address: String
)

class StandInZone(
    val id: Long,
    val code: String,
    val title: String,
    val region: String,
    val settlement: StandInSettlement,
    val settlements: List<StandInSettlement>,
    val stations: List<StandInStation>
) {
    /**
     * The zone's stations on the line through [station]: each line's stations come in a row, from
     * its city terminal outwards.
     */
    fun lineOf(station: StandInStation): List<StandInStation> {
        val start = stations.subList(0, stations.indexOf(station) + 1).indexOfLast { it.stationTypeId == 1L }
        val next = stations.drop(start + 1).indexOfFirst { it.stationTypeId == 1L }
        return stations.subList(start, if (next < 0) stations.size else start + 1 + next)
    }
}

enum class StandInDays(val text: String) {
    DAILY("ежедневно"),
    WEEKDAYS("по будням"),
    WEEKENDS("по выходным");

    fun runsOn(date: LocalDate): Boolean {
        val weekend = date.dayOfWeek == DayOfWeek.SATURDAY || date.dayOfWeek == DayOfWeek.SUNDAY
        return when (this) {
            DAILY -> true
            WEEKDAYS -> !weekend
            WEEKENDS -> weekend
        }
    }
}

/**
 * One stop of a train: minutes after the train's start for arrival and departure. The first stop
 * has no arrival and the last no departure.
 */
class StandInStop(val station: StandInStation, val arrival: Int?, val departure: Int?)

class StandInTrain(
    val number: String,
    val zone: StandInZone,
    val startMinuteOfDay: Int,
    val days: StandInDays,
    val isExpress: Boolean,
    val stops: List<StandInStop>,
    /** An airport express; it counts as an express too. */
    val isAeroexpress: Boolean = false
) {
    val uid: String get() = number + "_" + zone.code

    val title: String get() = stops.first().station.title + " — " + stops.last().station.title

    val shortTitle: String get() = stops.first().station.shortTitle + " — " + stops.last().station.shortTitle

    /**
     * "везде" for a train that stops at every station of its line, else the stations it stops at
     * between its ends.
     */
    val stopsText: String
        get() = if (stops.size == zone.lineOf(stops.first().station).size) {
            "везде"
        } else {
            "остановки: " + stops.subList(1, stops.size - 1).joinToString(", ") { it.station.title }
        }

    fun indexOf(esr: String): Int = stops.indexOfFirst { it.station.esr == esr }
}

/** A metro station beside a railway station: its line's name, number and colour, and its city. */
class StandInMetro(val title: String, val line: String, val number: String, val color: String, val city: String)

/** A bus station beside a railway station, with the path of its timetable page on the stand-in. */
class StandInBus(val title: String, val path: String)

/** What a station connects to: the railway line it is on and the metro and bus stations beside it. */
class StandInMarkers(
    val station: StandInStation,
    val branch: String,
    val metro: List<StandInMetro>,
    val buses: List<StandInBus> = emptyList()
)

object RaspServerData {

    private val moscow = StandInSettlement(213, "Москва", "Москвы", 55.755814, 37.617635)
    private val mytishchi = StandInSettlement(10740, "Мытищи", "Мытищ", 55.910483, 37.736402)
    private val pushkino = StandInSettlement(10748, "Пушкино", "Пушкино", 56.010563, 37.847132)
    private val sergievPosad = StandInSettlement(10752, "Сергиев Посад", "Сергиева Посада", 56.315311, 38.135972)
    private val khimki = StandInSettlement(10758, "Химки", "Химок", 55.888796, 37.430328)
    private val domodedovo = StandInSettlement(10725, "Домодедово", "Домодедова", 55.436455, 37.766923)

    private val petersburg = StandInSettlement(2, "Санкт-Петербург", "Санкт-Петербурга", 59.938951, 30.315635)
    private val peterhof = StandInSettlement(10884, "Петергоф", "Петергофа", 59.880905, 29.906865)

    private const val TYPE_TERMINAL = 1L
    private const val TYPE_STATION = 2L
    private const val TYPE_PLATFORM = 3L

    private val moscowYaroslavsky = StandInStation("195506", "Москва (Ярославский вокзал)", "Москва Яр.", moscow,
        55.776722, 37.657531, 9600213, TYPE_TERMINAL, "Москва, Комсомольская площадь, 5")
    private val malenkovskaya = StandInStation("195113", "Маленковская", "Маленковская", moscow,
        55.794205, 37.675641, 9601796, TYPE_PLATFORM, "Москва, Маленковская улица")
    private val losinoostrovskaya = StandInStation("195201", "Лосиноостровская", "Лосиноостровская", moscow,
        55.874702, 37.724702, 9601747, TYPE_STATION, "Москва, Лосиноостровская")
    private val mytishchiStation = StandInStation("195309", "Мытищи", "Мытищи", mytishchi,
        55.910604, 37.735128, 9600681, TYPE_STATION, "Мытищи, Привокзальная площадь")
    private val pushkinoStation = StandInStation("195401", "Пушкино", "Пушкино", pushkino,
        56.010455, 37.849605, 9600701, TYPE_STATION, "Пушкино, Вокзальная площадь")
    private val sergievPosadStation = StandInStation("195605", "Сергиев Посад", "Сергиев Посад", sergievPosad,
        56.306127, 38.134712, 9600731, TYPE_STATION, "Сергиев Посад, Вокзальная площадь")
    private val moscowBelorussky = StandInStation("198230", "Москва (Белорусский вокзал)", "Москва Бел.", moscow,
        55.776535, 37.581711, 2000006, TYPE_TERMINAL, "Москва, площадь Тверская Застава, 7")
    private val sheremetyevo = StandInStation("321", "Аэропорт Шереметьево", "Шереметьево", khimki,
        55.962063, 37.415853, 9600215, TYPE_STATION, "Химки, аэропорт Шереметьево, терминал B")
    private val moscowPaveletsky = StandInStation("193004", "Москва (Павелецкий вокзал)", "Москва Пав.", moscow,
        55.729468, 37.640310, 2000005, TYPE_TERMINAL, "Москва, Павелецкая площадь, 1")
    private val domodedovoAirport = StandInStation("193114", "Аэропорт Домодедово", "Домодедово", domodedovo,
        55.414536, 37.899910, 9600216, TYPE_STATION, "Домодедово, аэропорт Домодедово")
    private val moscowKievsky = StandInStation("198104", "Москва (Киевский вокзал)", "Москва Киев.", moscow,
        55.743095, 37.566228, 2000007, TYPE_TERMINAL, "Москва, площадь Киевского Вокзала, 1")
    private val vnukovoAirport = StandInStation("180701", "Аэропорт Внуково", "Внуково", moscow,
        55.605640, 37.286625, 9600217, TYPE_STATION, "Москва, аэропорт Внуково, терминал A")

    private val petersburgBaltiysky = StandInStation("203705", "Санкт-Петербург (Балтийский вокзал)", "СПб Балт.", petersburg,
        59.907211, 30.299325, 9602498, TYPE_TERMINAL, "Санкт-Петербург, набережная Обводного канала, 120")
    private val leninskyProspekt = StandInStation("203812", "Ленинский проспект", "Ленинский пр.", petersburg,
        59.851585, 30.265812, 9602571, TYPE_PLATFORM, "Санкт-Петербург, Ленинский проспект")
    private val strelna = StandInStation("203920", "Стрельна", "Стрельна", petersburg,
        59.850533, 30.037853, 9602580, TYPE_STATION, "Санкт-Петербург, Стрельна, Вокзальная улица")
    private val noviyPeterhof = StandInStation("204013", "Новый Петергоф", "Н. Петергоф", peterhof,
        59.864716, 29.927181, 9602590, TYPE_STATION, "Петергоф, Вокзальная улица")

    val moscowZone = StandInZone(1, "moscow", "Москва и Московская область", "Москва и Московская область", moscow,
        listOf(moscow, mytishchi, pushkino, sergievPosad, khimki, domodedovo),
        listOf(moscowYaroslavsky, malenkovskaya, losinoostrovskaya, mytishchiStation, pushkinoStation, sergievPosadStation,
            moscowBelorussky, sheremetyevo, moscowPaveletsky, domodedovoAirport, moscowKievsky, vnukovoAirport))

    val petersburgZone = StandInZone(2, "spb", "Санкт-Петербург и Ленинградская область", "Санкт-Петербург", petersburg,
        listOf(petersburg, peterhof),
        listOf(petersburgBaltiysky, leninskyProspekt, strelna, noviyPeterhof))

    val zones: List<StandInZone> = listOf(moscowZone, petersburgZone)

    val stations: List<StandInStation> = zones.flatMap { it.stations }

    /** Minutes from the Moscow terminal for stopping trains, and for expresses at their stops. */
    private val yaroslavskyLine = listOf(moscowYaroslavsky to 0, malenkovskaya to 8, losinoostrovskaya to 16,
        mytishchiStation to 24, pushkinoStation to 41, sergievPosadStation to 84)
    private val yaroslavskyExpress = listOf(moscowYaroslavsky to 0, mytishchiStation to 18, pushkinoStation to 32,
        sergievPosadStation to 68)
    private val aeroexpressLine = listOf(moscowBelorussky to 0, sheremetyevo to 40)
    private val domodedovoAeroexpressLine = listOf(moscowPaveletsky to 0, domodedovoAirport to 45)
    private val vnukovoAeroexpressLine = listOf(moscowKievsky to 0, vnukovoAirport to 35)
    private val baltiyskyLine = listOf(petersburgBaltiysky to 0, leninskyProspekt to 14, strelna to 32,
        noviyPeterhof to 44)

    val trains: List<StandInTrain> = listOf(
        train("6001", moscowZone, "05:40", StandInDays.DAILY, yaroslavskyLine),
        train("6003", moscowZone, "07:15", StandInDays.WEEKDAYS, yaroslavskyLine),
        train("7005", moscowZone, "08:30", StandInDays.DAILY, yaroslavskyExpress, isExpress = true),
        train("6007", moscowZone, "10:05", StandInDays.DAILY, yaroslavskyLine),
        train("6009", moscowZone, "12:20", StandInDays.DAILY, yaroslavskyLine),
        train("6011", moscowZone, "15:45", StandInDays.WEEKENDS, yaroslavskyLine),
        train("6013", moscowZone, "18:10", StandInDays.DAILY, yaroslavskyLine),
        train("6015", moscowZone, "21:30", StandInDays.DAILY, yaroslavskyLine),
        train("6002", moscowZone, "05:10", StandInDays.DAILY, reversed(yaroslavskyLine)),
        train("6004", moscowZone, "06:35", StandInDays.WEEKDAYS, reversed(yaroslavskyLine)),
        train("7006", moscowZone, "07:50", StandInDays.DAILY, reversed(yaroslavskyExpress), isExpress = true),
        train("6008", moscowZone, "09:40", StandInDays.DAILY, reversed(yaroslavskyLine)),
        train("6010", moscowZone, "13:05", StandInDays.DAILY, reversed(yaroslavskyLine)),
        train("6012", moscowZone, "16:30", StandInDays.DAILY, reversed(yaroslavskyLine)),
        train("6014", moscowZone, "19:15", StandInDays.WEEKENDS, reversed(yaroslavskyLine)),
        train("6016", moscowZone, "22:05", StandInDays.DAILY, reversed(yaroslavskyLine)),
        train("7301", moscowZone, "06:00", StandInDays.DAILY, aeroexpressLine, isExpress = true, isAeroexpress = true),
        train("7302", moscowZone, "07:00", StandInDays.DAILY, reversed(aeroexpressLine), isExpress = true, isAeroexpress = true),
        train("7311", moscowZone, "06:30", StandInDays.DAILY, domodedovoAeroexpressLine, isExpress = true, isAeroexpress = true),
        train("7312", moscowZone, "07:30", StandInDays.DAILY, reversed(domodedovoAeroexpressLine), isExpress = true, isAeroexpress = true),
        train("7321", moscowZone, "06:45", StandInDays.DAILY, vnukovoAeroexpressLine, isExpress = true, isAeroexpress = true),
        train("7322", moscowZone, "07:40", StandInDays.DAILY, reversed(vnukovoAeroexpressLine), isExpress = true, isAeroexpress = true),
        train("6101", petersburgZone, "06:20", StandInDays.DAILY, baltiyskyLine),
        train("6103", petersburgZone, "09:45", StandInDays.DAILY, baltiyskyLine),
        train("6105", petersburgZone, "14:10", StandInDays.DAILY, baltiyskyLine),
        train("6107", petersburgZone, "19:30", StandInDays.DAILY, baltiyskyLine),
        train("6102", petersburgZone, "07:05", StandInDays.DAILY, reversed(baltiyskyLine)),
        train("6104", petersburgZone, "11:20", StandInDays.DAILY, reversed(baltiyskyLine)),
        train("6106", petersburgZone, "16:45", StandInDays.DAILY, reversed(baltiyskyLine)),
        train("6108", petersburgZone, "21:15", StandInDays.DAILY, reversed(baltiyskyLine))
    )

    val markers: List<StandInMarkers> = listOf(
        StandInMarkers(moscowYaroslavsky, "Ярославское направление", listOf(
            StandInMetro("Комсомольская", "Сокольническая линия", "1", "#EF161E", "moscow"),
            StandInMetro("Комсомольская", "Кольцевая линия", "5", "#8D5B2D", "moscow"))),
        StandInMarkers(mytishchiStation, "Ярославское направление", emptyList(),
            listOf(StandInBus("Автостанция Мытищи", "buses/mytishchi"))),
        StandInMarkers(petersburgBaltiysky, "Балтийское направление", listOf(
            StandInMetro("Балтийская", "Кировско-Выборгская линия", "1", "#D6083B", "spb")))
    )

    fun zone(id: Long): StandInZone? = zones.firstOrNull { it.id == id }

    fun station(esr: String): StandInStation? = stations.firstOrNull { it.esr == esr }

    fun settlement(id: String): StandInSettlement? =
        zones.flatMap { it.settlements }.firstOrNull { it.id.toString() == id }

    fun train(uid: String): StandInTrain? = trains.firstOrNull { it.uid == uid }

    /** The same run times read from the other end. */
    private fun reversed(line: List<Pair<StandInStation, Int>>): List<Pair<StandInStation, Int>> {
        val total = line.last().second
        return line.reversed().map { it.first to total - it.second }
    }

    /** Every stop between the ends stands one minute. */
    private fun train(number: String, zone: StandInZone, start: String, days: StandInDays,
                      line: List<Pair<StandInStation, Int>>, isExpress: Boolean = false,
                      isAeroexpress: Boolean = false): StandInTrain {
        val startMinute = start.substring(0, 2).toInt() * 60 + start.substring(3, 5).toInt()
        val stops = line.mapIndexed { index, (station, minutes) ->
            when (index) {
                0 -> StandInStop(station, null, 0)
                line.size - 1 -> StandInStop(station, minutes, null)
                else -> StandInStop(station, minutes - 1, minutes)
            }
        }
        return StandInTrain(number, zone, startMinute, days, isExpress, stops, isAeroexpress)
    }
}

// Selling: the partners that sell a zone's tickets and their tariffs, read by the stand-in's
// selling part.

class StandInSellingPartner(
    val code: String,
    val title: String,
    val provider: String,
    val workTime: String,
    val ogrn: String,
    val address: String,
    val zone: StandInZone,
    /**
     * How its tickets are used: "simple" (a barcode shown), "validator" (activated at a validator),
     * "aeroexpress" (a QR code image shown at the turnstile).
     */
    val flow: String
)

/** A ticket kind a partner sells for a ride between two of its zone's stations, on one date. */
class StandInSellingTariff(
    val id: Long,
    val partner: StandInSellingPartner,
    val type: String,
    val name: String,
    val description: String,
    val forExpress: Boolean,
    /** The price is the ride's fare times this. */
    val fareFactor: Double,
    val forAeroexpress: Boolean = false
)

object RaspSellingData {

    val cppk = StandInSellingPartner("cppk", "АО «Центральная ППК»", "im", "круглосуточно", "1067746823099",
        "Москва, Краснопрудная улица, 22-24", RaspServerData.moscowZone, "simple")

    val mtppk = StandInSellingPartner("mtppk", "АО «Московско-Тверская ППК»", "movista", "круглосуточно", "1066952036570",
        "Тверь, улица Коминтерна, 20", RaspServerData.moscowZone, "validator")

    val aeroexpress = StandInSellingPartner("aeroexpress", "АО «Аэроэкспресс»", "aeroexpress", "с 5:00 до 1:00", "1055009320434",
        "Москва, улица Ольховская, 4", RaspServerData.moscowZone, "aeroexpress")

    val partners: List<StandInSellingPartner> = listOf(cppk, mtppk, aeroexpress)

    val tariffs: List<StandInSellingTariff> = listOf(
        StandInSellingTariff(1, cppk, "etrain", "Разовый", "Полный разовый билет", forExpress = false, fareFactor = 1.0),
        StandInSellingTariff(2, mtppk, "express", "Экспресс", "Билет на экспресс", forExpress = true, fareFactor = 1.5),
        StandInSellingTariff(3, aeroexpress, "aeroexpress", "Стандарт", "Билет на аэроэкспресс", forExpress = true,
            fareFactor = 4.0, forAeroexpress = true)
    )

    /** The tariffs sold for a train: those of its zone's partners for its kind of train. */
    fun tariffsFor(train: StandInTrain): List<StandInSellingTariff> =
        tariffs.filter { it.partner.zone == train.zone && it.forExpress == train.isExpress && it.forAeroexpress == train.isAeroexpress }

    fun tariff(id: Long): StandInSellingTariff? = tariffs.firstOrNull { it.id == id }
}
