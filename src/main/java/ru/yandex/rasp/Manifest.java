/*
 * Exposes a custom permission name as a compile-time string constant.
 */
package ru.yandex.rasp;

public final class Manifest {

    public static final class permission {
        public static final String READ_CREDENTIALS = "com.yandex.permission.READ_CREDENTIALS";
    }
}
