package ru.yandex.rasp.data.Dao;

import java.util.Collections;
import java.util.List;

/**
 * Holds only the shared empty-list helper. The DAO methods come from a concrete subclass.
 */
public abstract class ScheduleChangeDao_Impl extends ScheduleChangeDao {
    public static List emptyList() {
        return Collections.emptyList();
    }
}
