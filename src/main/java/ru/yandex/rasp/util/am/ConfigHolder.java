/*
 * Holds the last config passed to setConfig in a static field; it stays null until something sets
 * it.
 */
package ru.yandex.rasp.util.am;

import com.yandex.auth.AmConfig;

public class ConfigHolder {
    private static AmConfig config;

    public static AmConfig getConfig() {
        return config;
    }

    public static void setConfig(AmConfig config) {
        ConfigHolder.config = config;
    }
}
