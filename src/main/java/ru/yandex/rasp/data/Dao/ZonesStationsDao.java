/*
 * Declares a bulk insert of zone–station rows, implemented by ZonesStationsDao_Impl.
 */
package ru.yandex.rasp.data.Dao;

import androidx.room.Dao;

import java.util.List;

import ru.yandex.rasp.data.model.ZonesStations;

@Dao
public abstract class ZonesStationsDao {

    public abstract void insertAll(List<ZonesStations> zonesStations);
}
