/*
 * Static null helpers: a null-safe equality test, plus two checks that return their argument or
 * throw NullPointerException when it is null.
 */
package ru.yandex.rasp.util.rx;

public abstract class Objects {

    public static boolean areEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static Object requireNonNullObject(Object obj) {
        // Throws NullPointerException when obj is null.
        obj.getClass();
        return obj;
    }

    public static Object requireNonNull(Object obj, String message) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(message);
    }
}
