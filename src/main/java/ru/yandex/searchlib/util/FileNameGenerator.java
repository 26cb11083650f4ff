package ru.yandex.searchlib.util;

import androidx.annotation.NonNull;

/**
 * Turns a cache key into a file name that is safe on any file system: the key's MD5 in hex, or its
 * hash code in hex where MD5 is not available.
 */
public final class FileNameGenerator {

    private FileNameGenerator() {
    }

    @NonNull
    public static String generate(@NonNull String key) {
        final String hash = HashUtils.md5(key);
        return hash != null ? hash : Integer.toHexString(key.hashCode());
    }
}
