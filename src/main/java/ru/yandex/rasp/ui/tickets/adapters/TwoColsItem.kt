/*
 * A table row made of a left label resource and a right value, given either as a resource or as a
 * ready string. Type 2 sends it to the two-column holder.
 */
package ru.yandex.rasp.ui.tickets.adapters

import android.content.Context
import androidx.annotation.StringRes

class TwoColsItem private constructor(
    @StringRes val leftColTextRes: Int,
    @StringRes private val rightColTextRes: Int?,
    private val rightColText: String?
) : TableBaseItem {

    constructor(@StringRes leftColTextRes: Int, @StringRes rightColTextRes: Int) : this(
        leftColTextRes,
        rightColTextRes,
        null
    )

    constructor(@StringRes leftColTextRes: Int, rightColText: String) : this(leftColTextRes, null, rightColText)

    override val type = 2

    /**
     * The resource wins when it is set. Each public constructor sets only one of the two, so the
     * result is never null through them.
     */
    fun resolveRightColText(context: Context) = rightColTextRes?.let { textRes ->
        context.getString(textRes)
    } ?: rightColText
}
