/*
 * Declares insertion of a TrainKey into storage.
 */
package ru.yandex.rasp.data.Dao;

import androidx.room.Dao;

import ru.yandex.rasp.data.model.TrainKey;

@Dao
public abstract class TrainKeyDao {

    public abstract void insert(TrainKey trainKey);

}
