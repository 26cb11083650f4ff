package ru.yandex.common.clid;

import java.util.HashMap;
import java.util.Map;

/**
 * Install times of packages, looked up once per clid pass.
 */
public class InstallTimeCache {

    public final Map<String, Long> installTimes = new HashMap<>();
}
