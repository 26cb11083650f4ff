package ru.yandex.rasp.interactors

private val defaultLanguages: ArrayList<String> = arrayListOf("rus")
/**
 * Returns the shared mutable list itself, so any change a caller makes persists.
 */
fun getDefaultLanguages() = defaultLanguages
