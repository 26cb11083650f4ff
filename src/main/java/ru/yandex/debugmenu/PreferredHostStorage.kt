/*
 * Contract for saving a preferred host and reading it back with a default.
 */
package ru.yandex.debugmenu

interface PreferredHostStorage {

    fun setPreferredHost(value: String)

    fun getPreferredHost(defValue: String): String?

}
