/*
 * Serializable Gson model of one aeroexpress entry, holding its str and url values.
 */
package ru.yandex.rasp.api.marker

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AeroexpressMarkerResponse (
        @SerializedName("str")
        val str: String,
        @SerializedName("url")
        val url: String
) : Serializable
