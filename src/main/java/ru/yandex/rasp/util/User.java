/*
 * Holds two process-wide boolean flags in one eagerly created instance; every getter and setter is
 * synchronized on it, and both flags start false.
 */
package ru.yandex.rasp.util;

public class User {

    /**
     * The private constructor keeps this the only instance.
     */
    private static final User INSTANCE = new User();

    private boolean sessionActive;
    private boolean pendingSync;

    private User() {
    }

    public static User getInstance() {
        return INSTANCE;
    }

    public synchronized boolean getPendingSync() {
        return pendingSync;
    }

    public synchronized boolean getSessionActive() {
        return sessionActive;
    }

    public synchronized void setPendingSync(boolean pendingSync) {
        this.pendingSync = pendingSync;
    }

    public synchronized void setSessionActive(boolean sessionActive) {
        this.sessionActive = sessionActive;
    }
}
