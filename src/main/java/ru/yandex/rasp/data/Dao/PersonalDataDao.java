/*
 * Abstract Room contract for an account's personal-data records: a deferred latest-record lookup,
 * a blocking six-field exact match, and single-record insert and delete.
 */
package ru.yandex.rasp.data.Dao;

import androidx.room.Dao;

import io.reactivex.Maybe;
import ru.yandex.rasp.data.model.PersonalData;

@Dao
public abstract class PersonalDataDao {

    /**
     * The most recently used record of the account, if any.
     */
    public abstract Maybe<PersonalData> getByAccount(long accountId);

    /**
     * Null when no row matches all six values.
     */
    public abstract PersonalData find(String firstName, String lastName, int documentType,
                                      String documentNumber, String email, long accountId);

    public abstract void insert(PersonalData personalData);

    public abstract void delete(PersonalData personalData);
}
