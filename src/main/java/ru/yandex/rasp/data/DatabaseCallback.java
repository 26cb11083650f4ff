package ru.yandex.rasp.data;

/**
 * Notified when a new database is first created, not when one is opened or upgraded.
 */
public interface DatabaseCallback {

    /**
     * Called synchronously from the Room database callback
     * when the database is created.
     */
    void onDatabaseReady();
}
