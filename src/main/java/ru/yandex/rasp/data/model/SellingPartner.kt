/*
 * Holds one row of selling_partner, keyed by its code; every column except code and modifiedAt may
 * be null.
 */
package ru.yandex.rasp.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * modifiedAt defaults to 0 when it is not given.
 */
@Entity(tableName = "selling_partner")
data class SellingPartner(
    @PrimaryKey @ColumnInfo(name = "code") val code: String,
    @ColumnInfo(name = "modified_at") var modifiedAt: Long = 0,
    @ColumnInfo(name = "title") val title: String?,
    @ColumnInfo(name = "provider") val provider: String?,
    @ColumnInfo(name = "work_time") val workTime: String?,
    @ColumnInfo(name = "ogrn") val ogrn: String?,
    @ColumnInfo(name = "address") val address: String?
)
