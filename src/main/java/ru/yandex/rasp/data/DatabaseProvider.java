/*
 * Source of the RaspDatabase that DaoProvider draws every DAO from.
 */
package ru.yandex.rasp.data;

public interface DatabaseProvider {
    RaspDatabase getDatabase();
}
