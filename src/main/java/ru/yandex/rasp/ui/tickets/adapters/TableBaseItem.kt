/*
 * Contract for table rows: type selects the adapter's view type.
 */
package ru.yandex.rasp.ui.tickets.adapters

interface TableBaseItem {
    val type: Int
}
