/*
 * Declares a bulk insert and a full delete of zone–settlement rows, implemented by
 * ZonesSettlementsDao_Impl.
 */
package ru.yandex.rasp.data.Dao;

import androidx.room.Dao;

import java.util.List;

import ru.yandex.rasp.data.model.ZonesSettlements;

@Dao
public abstract class ZonesSettlementsDao {

    public abstract void insertAll(List<ZonesSettlements> zonesSettlements);

    public abstract void deleteAll();
}
