/*
 * Reads the favorites backup from the app's private file Favorites.arch and parses its JSON into a
 * YDiskData holding a timestamp and the favorites list. The whole file is read into one string
 * first. Each entry of the favorites array then becomes a Favorite built from two Station objects.
 */
package ru.yandex.rasp.datasync

import android.content.Context
import ru.yandex.rasp.data.model.Favorite
import ru.yandex.rasp.data.model.Station
import ru.yandex.rasp.datasync.model.YDiskData
import ru.yandex.rasp.util.TimeUtil
import java.io.BufferedReader
import java.io.InputStreamReader
import org.json.JSONObject

class YDiskLocalRepository constructor(private val context: Context) {

    fun readFavorites(): YDiskData {
        // openFileInput throws FileNotFoundException when the file is absent.
        val inputStream = context.openFileInput("Favorites.arch")
        val inputStreamReader = InputStreamReader(inputStream)
        val bufferedReader = BufferedReader(inputStreamReader)
        val stringBuilder = StringBuilder()
        var line = bufferedReader.readLine()
        while (line != null) {
            // Lines are joined without separators, which the JSON parser tolerates because
            // newlines between tokens are only whitespace.
            stringBuilder.append(line)
            line = bufferedReader.readLine()
        }
        bufferedReader.close()
        inputStreamReader.close()
        inputStream.close()
        val json = JSONObject(stringBuilder.toString())
        // A null from parseDate becomes 0 milliseconds, while a missing date key throws
        // JSONException.
        val date = TimeUtil.Locale.parseDate(json.getString("date"), "yyyy-MM-dd HH:mm:ss.SSSZ")?.time ?: 0L
        val favoritesJson = json.getJSONArray("favorites")
        val favorites = mutableListOf<Favorite>()
        for (i in 0 until favoritesJson.length()) {
            val favorite = favoritesJson[i]
            // Entries that are not JSON objects are skipped; an object missing sourceStation,
            // destinationStation or any station field throws JSONException and aborts the whole
            // read.
            if (favorite is JSONObject) {
                val sourceStationJson = favorite.getJSONObject("sourceStation")
                val destinationStationJson = favorite.getJSONObject("destinationStation")
                // isVirtual is stored as a number: 1 maps to true, and 0 or any negative value
                // maps to false.
                val sourceStation = Station(
                    sourceStationJson.getString("esr"),
                    sourceStationJson.getString("title"),
                    sourceStationJson.getInt("isVirtual") > 0
                )
                val destinationStation = Station(
                    destinationStationJson.getString("esr"),
                    destinationStationJson.getString("title"),
                    destinationStationJson.getInt("isVirtual") > 0
                )
                favorites.add(
                    Favorite(
                        sourceStation,
                        destinationStation
                    )
                )
            }
        }
        return YDiskData(date, favorites)

    }
}
