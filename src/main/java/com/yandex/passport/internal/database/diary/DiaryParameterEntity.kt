/*
 * Room entity for table diary_parameter, whose rows pair with a method row by methodName and
 * issuedAt; an id of 0 means Room assigns the key.
 */
package com.yandex.passport.internal.database.diary

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "diary_parameter")
internal data class DiaryParameterEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val name: String,
    val methodName: String,
    val value: String,
    val issuedAt: Long,
    val uploadId: Long? = null,
)
