/*
 * Declares teaser storage: inserting a teaser and checking whether an id is already stored by
 * counting its rows.
 */
package ru.yandex.rasp.data.Dao;

import androidx.room.Dao;

import ru.yandex.rasp.data.model.Teaser;

@Dao
public abstract class TeaserDao {

    abstract int count(long teaserId);

    public abstract void insert(Teaser teaser);

    public boolean exists(long teaserId) {
        return count(teaserId) > 0;
    }
}
