/*
 * Room contract with a single deferred insert of a recent station record.
 */
package ru.yandex.rasp.data.Dao;

import androidx.room.Dao;

import io.reactivex.Completable;
import ru.yandex.rasp.data.model.RecentStation;

@Dao
public abstract class RecentStationDao {

    public abstract Completable insert(RecentStation recentStation);
}
