package ru.yandex.rasp.util.rx;

public abstract class Objects {

    /**
     * Null-safe equality: two nulls are equal, and a single null is never equal.
     */
    public static boolean areEqual(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    public static Object requireNonNullObject(Object obj) {
        // Throws NullPointerException when obj is null.
        obj.getClass();
        return obj;
    }

    /**
     * Returns obj itself when it is non-null; otherwise the message goes into the exception.
     */
    public static Object requireNonNull(Object obj, String message) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(message);
    }
}
