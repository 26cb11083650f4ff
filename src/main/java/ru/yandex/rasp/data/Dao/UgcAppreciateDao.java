/*
 * Declares an empty Room DAO with no queries of its own.
 */
package ru.yandex.rasp.data.Dao;

import androidx.room.Dao;

@Dao
public abstract class UgcAppreciateDao {
}
