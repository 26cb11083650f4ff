/*
 * Holds a created flag and a revision, with no Gson name annotations.
 */
package ru.yandex.rasp.datasync.model

data class DataBaseInfo(
    val isCreated: Boolean,
    val revision: Int
)
