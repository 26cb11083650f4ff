package ru.yandex.searchlib.informers;

/**
 * Turns the library's intervals (ttl, update periods, delays) into the ones to use; a debug build
 * may speed time up.
 */
public abstract class TimeMachine {

    public abstract long adjust(long interval);

    public long getRealDelay(final long delay) {
        return adjust(delay);
    }

    public static class DummyTimeMachine extends TimeMachine {

        @Override
        public long adjust(final long interval) {
            return interval;
        }
    }
}
