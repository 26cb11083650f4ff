package com.yandex.metrica.push.utils

/**
 * Helps to determine if the class is a part of the apk
 */
object ClassChecker {
    /**
     * Checks if class is available
     * @param className plain class name (something like "com.example.Class")
     * @return true if the class could be found.
     */
    @JvmStatic
    fun isClassAvailable(className: String): Boolean {
        try {
            // Passing false skips static initializers; any Throwable, including
            // NoClassDefFoundError, gives false.
            return Class.forName(className, false, ClassChecker::class.java.classLoader) != null
        } catch (ignore: Throwable) {
        }
        return false
    }
}
