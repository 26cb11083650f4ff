/*
 * Gson model of a branch entry; the JSON name key fills directionName.
 */
package ru.yandex.rasp.api.marker

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BranchMarkerResponse (
        @SerializedName("name")
        val directionName: String
) : Serializable
