/*
 * Three states of schedule changes: none, unread, or already read.
 */
package ru.yandex.rasp.interactors

enum class ScheduleChangesState {
    EMPTY_CHANGES, UNREAD_CHANGES, READ_CHANGES
}
