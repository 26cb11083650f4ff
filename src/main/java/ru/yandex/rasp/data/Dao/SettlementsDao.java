/*
 * Abstract Room DAO with three bodiless methods; Room's implementing subclass supplies their
 * behavior.
 */
package ru.yandex.rasp.data.Dao;

import androidx.room.Dao;

import java.util.Collection;
import java.util.List;

@Dao
public abstract class SettlementsDao {
    public abstract void insertAll(Collection collection);

    public abstract void deleteAll();

    public abstract List getListById(long regionId);
}
