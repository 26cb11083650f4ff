package ru.yandex.searchlib.stat;

/**
 * Counters for the splash answers; each takes whether the splash was in opt-in mode.
 */
public interface StatCounterSender {

    void sendGeneric(boolean optIn);

    void sendOk(boolean optIn);

    void sendYes(boolean optIn);

    void sendNo(boolean optIn);

    void sendBack(boolean optIn);

    void sendSettings(boolean optIn);
}
