/*
 * Reads the JSON revision; a missing key leaves the default 0.
 */
package ru.yandex.rasp.datasync.model

import com.google.gson.annotations.SerializedName

data class DataBaseInfoResponse(@SerializedName("revision") val revision: Int = 0)
