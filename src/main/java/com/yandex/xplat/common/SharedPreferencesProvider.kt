package com.yandex.xplat.common

/**
 * Opens the named preference files the cross-platform code keeps its state in.
 */
interface SharedPreferencesProvider {
    fun getSharedPreferences(name: String): SharedPreferences
}
