/*
 * Lets an adapter decide, for each adapter position, whether that row gets a divider.
 */
package ru.yandex.rasp.base.recycler.decoration

interface MaybeDecorationAdapter {
    fun shouldDecorate(position: Int): Boolean
}
