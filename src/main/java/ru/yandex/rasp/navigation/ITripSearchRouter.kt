/*
 * Declares a single reset() operation for trip search routers; what gets reset is left to
 * implementers.
 */
package ru.yandex.rasp.navigation

interface ITripSearchRouter {
    fun reset()
}
