/*
 * Extends the empty DAO only with a static helper that returns an immutable empty list.
 */
package ru.yandex.rasp.data.Dao;

import java.util.Collections;
import java.util.List;

public abstract class UgcAppreciateDao_Impl extends UgcAppreciateDao {

    public static List emptyList() {
        return Collections.emptyList();
    }
}
