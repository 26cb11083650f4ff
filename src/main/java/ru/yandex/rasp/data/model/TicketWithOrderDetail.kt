/*
 * Query result that flattens Ticket and FullOrderDetail columns into one row, so their column
 * names must not collide.
 */
package ru.yandex.rasp.data.model

import androidx.room.Embedded

data class TicketWithOrderDetail(@Embedded val ticket: Ticket,
                                 @Embedded val fullOrderDetail: FullOrderDetail)
