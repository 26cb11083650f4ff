/*
 * Room entity for table diary_method; an id of 0 lets Room assign the key on insert, and uploadId
 * starts null.
 */
package com.yandex.passport.internal.database.diary

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "diary_method")
internal data class DiaryMethodEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val name: String,
    val isUiMethod: Boolean,
    val issuedAt: Long,
    val uploadId: Long? = null,
)
