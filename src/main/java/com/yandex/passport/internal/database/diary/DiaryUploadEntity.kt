/*
 * Room entity for table diary_upload; an id of 0 lets Room assign the key on insert.
 */
package com.yandex.passport.internal.database.diary

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "diary_upload")
internal data class DiaryUploadEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val uploadedAt: Long,
)
