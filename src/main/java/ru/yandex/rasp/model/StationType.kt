/*
 * Maps a station type from JSON through Gson SerializedName keys; an absent key leaves its
 * property null.
 */
package ru.yandex.rasp.model

import com.google.gson.annotations.SerializedName

data class StationType(

    @SerializedName("id")
    val id: Int?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("name_gen")
    val nameGen: String?,

    @SerializedName("name_acc")
    val nameAcc: String?,

    @SerializedName("name_dat")
    val nameDat: String?
) {

    /**
     * Incomplete only when id or name is null; the three inflected name forms are not checked.
     */
    fun isIncomplete(): Boolean = id == null || name == null
}
