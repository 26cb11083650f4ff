package ru.yandex.searchlib.widget.autoinstall;

/**
 * Decides whether, and after how long, to check again that a widget was installed.
 */
public interface InstallationCheckBackoff {
    boolean shouldRetry();

    /**
     * @return delay to wait before performing the next check in milliseconds.
     */
    long getDelayMillis();
}
